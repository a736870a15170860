/*
 * Awaits a deferred call and then hands its RequestResult to a callback by running a
 * DispatchSuspendLambda on the app dispatcher. The work is split into resumable states kept in
 * label: state 0 starts the await, state 1 resumes with the awaited value, and state 2 resumes
 * after the dispatched delivery has finished.
 */
package app.coroutines

import app.coroutine.calls.Callback
import app.coroutine.calls.DeferredCall
import concurrency.CoroutineCalls
import continuations.SuspendingLambda
import dispatch.AppDispatchers
import intrinsics.SuspendState
import requests.RequestResult
import results.ResultHelper
import suspension.Resumable

/**
 * Suspend lambda that awaits [source] and hands its result to [target] through a
 * [DispatchSuspendLambda] run on the dispatcher from [AppDispatchers].
 */
internal class AwaitSuspendLambda(
    private val source: DeferredCall,
    private val target: Callback,
    completion: Resumable?
) : SuspendingLambda(2, completion), (Any?, Any?) -> Any? {
    /**
     * Resume point: 0 before the first run, 1 while awaiting source, 2 while the delivery runs;
     * any other value makes invokeSuspend throw.
     */
    var label = 0

    /**
     * Creates a fresh copy bound to the given completion and starts it at label 0, so each
     * invocation runs its own state machine.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope, completion as Resumable) as AwaitSuspendLambda).invokeSuspend(Unit)

    override fun create(input: Any?, completion: Resumable): Resumable =
        AwaitSuspendLambda(source, target, completion)

    override fun invokeSuspend(obj: Any?): Any? {
        val coroutineSingletons = SuspendState.COROUTINE_SUSPENDED;
        var result = obj
        val state = this.label
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                }
                // Resumed after withContext: a failed delivery is rethrown, otherwise the lambda
                // completes with Unit.
                ResultHelper.throwOnFailure(result);
                return Unit;
            }
            // Resumed after await: a failure is rethrown, otherwise execution falls through with
            // the awaited value in result.
            ResultHelper.throwOnFailure(result);
        } else {
            ResultHelper.throwOnFailure(result)
            // Set before awaiting so that a suspended await resumes into state 1.
            this.label = 1
            result = source.await(this)
            if (result == coroutineSingletons) {
                return coroutineSingletons
            }
        }
        // Throws ClassCastException if the awaited value is not a RequestResult.
        val requestResult = result as RequestResult
        val dispatcher = AppDispatchers.dispatcher
        val dispatchSuspendLambda = DispatchSuspendLambda(requestResult, target, null)
        // Set before switching context so that a suspended withContext resumes into state 2 and
        // does not run the delivery again.
        this.label = 2
        return if (CoroutineCalls.withContext(dispatcher, dispatchSuspendLambda, this) == coroutineSingletons) {
            coroutineSingletons
        } else {
            Unit
        }
    }
}
