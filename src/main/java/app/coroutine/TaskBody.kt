/*
 * Wraps Task.execute in a suspendable two-argument body: invoke builds a fresh copy through create
 * and starts it, and invokeSuspend steps through a small state machine keyed by label.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

internal class TaskBody(
    val owner: Task,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Zero means not started and one means execute was called; any other value makes resumption
     * throw.
     */
    var label = 0

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? =
        (create(p1, p2) as TaskBody).invokeSuspend(Result.success(Unit))

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        TaskBody(owner, completion as Continuation<Any?>)

    @Override
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                // Set before calling execute so that a resume after suspension takes branch one.
                label = 1
                if (Task.execute(owner, this) === coroutine_suspended) return coroutine_suspended
            }

            // Rethrows any failure delivered when the suspended execute resumes.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
