/*
 * Holds the locals that CompositeScope.retryCall saves between suspensions, and re-enters that
 * method when resumed.
 */
package app.coroutines

import app.scope.CompositeScope
import continuations.BaseContinuation
import kotlin.jvm.internal.C_2
import kotlin.jvm.internal.E_2

/**
 * Continuation state of [CompositeScope.retryCall].
 */
internal class ResumeContinuation(
    val owner: CompositeScope,
    completion: BaseContinuation?
) : BaseContinuation(completion) {
    var source: CompositeScope? = null
    var mapper: ((Any?) -> Any?)? = null
    var pending: C_2? = null
    var first: E_2? = null
    var second: E_2? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the sign bit while keeping the low bits of the label, marking this continuation as
        // resumed.
        this.label = this.label or Int.MIN_VALUE
        // Re-enters with a null block and this continuation.
        return owner.retryCall(null, this)
    }
}
