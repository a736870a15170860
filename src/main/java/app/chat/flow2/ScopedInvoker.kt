/*
 * ScopedInvoker is a suspend lambda over a FlowProducerScope that, before running block with that
 * producer, registers a completion handler on the scope job that carries the producer. create
 * builds a fresh instance for each invocation and stores the argument in producerScope.
 * invokeSuspend is then a two-state machine that resumes in state 1 if block suspends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat.flow2

import app.fragment.SwitchFunction
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.Job

internal class ScopedInvoker(
    val scope: Job,
    val block: suspend FlowProducerScope.() -> Unit,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any?
        = create(p1 as FlowProducerScope?, p2 as Continuation<*>).invokeSuspend(Result.success(Unit))

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): ScopedInvoker {
        val invoker = ScopedInvoker(scope, block, completion as Continuation<Any?>)
        invoker.producerScope = value
        return invoker
    }

    var label = 0

    var producerScope: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine_suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                val k1 = producerScope as FlowProducerScope?
                scope.invokeOnCompletion(SwitchFunction(4, k1))
                label = 1
                // The label is advanced before block runs, so a later resumption lands in state 1
                // and only rethrows a failed result.
                if ((block as Function2<Any?, Any?, Any?>).invoke(k1, this) === coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
