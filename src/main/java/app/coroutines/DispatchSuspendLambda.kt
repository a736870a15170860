/*
 * Delivers a ready RequestResult to a callback after first calling yieldNow. If the yield
 * suspends, the resumption at label 1 performs the delivery; if it returns at once, delivery
 * happens in the same call.
 */
package app.coroutines

import app.coroutine.calls.Callback
import concurrency.CoroutineCalls
import continuations.SuspendingLambda
import intrinsics.SuspendState
import requests.RequestResult
import results.ResultHelper
import suspension.Resumable

/**
 * Suspend lambda that yields once and then passes [value] to [target].
 */
internal class DispatchSuspendLambda(
    private val value: RequestResult,
    private val target: Callback,
    completion: Resumable?
) : SuspendingLambda(2, completion), (Any?, Any?) -> Any? {
    /**
     * 0 before the first run, 1 after the yield; any other value makes invokeSuspend throw.
     */
    var label = 0

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope, completion as Resumable) as DispatchSuspendLambda).invokeSuspend(Unit)

    override fun create(input: Any?, completion: Resumable): Resumable =
        DispatchSuspendLambda(value, target, completion)

    override fun invokeSuspend(obj: Any?): Any? {
        val coroutineSingletons = SuspendState.COROUTINE_SUSPENDED;
        val state = this.label;
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
            // A failure passed in on resume is rethrown, so target is not called after a failed
            // resume.
            ResultHelper.throwOnFailure(obj);
        } else {
            ResultHelper.throwOnFailure(obj);
            // Set before yielding so the resumption skips straight to delivery.
            this.label = 1;
            if (CoroutineCalls.yieldNow(this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        // Reached from both paths, the direct one and the resumed one, so the callback runs once
        // per run.
        target.onResult(value);
        return Unit;
    }
}
