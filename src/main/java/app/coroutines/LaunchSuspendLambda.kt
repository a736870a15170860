/*
 * Runs a SuspendBlock for the receiver through the retryCall of the receiver's scope and returns
 * whatever that call produces. State 0 starts retryCall; if it suspends, resuming at label 1
 * returns the resumed value after a failure check.
 */
package app.coroutines

import app.coroutine.calls.DeferredCall
import app.scope.CompositeScope
import blocks.SuspendBlock
import continuations.SuspendingLambda
import intrinsics.SuspendState
import results.ResultHelper
import suspension.Resumable

/**
 * Suspend lambda that runs a [SuspendBlock] for [receiver] through the receiver's [CompositeScope].
 */
internal class LaunchSuspendLambda(
    private val receiver: DeferredCall,
    completion: Resumable?
) : SuspendingLambda(2, completion), (Any?, Any?) -> Any? {
    /**
     * 0 before the first run, 1 while retryCall is suspended; any other value makes invokeSuspend
     * throw.
     */
    var label = 0

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope, completion as Resumable) as LaunchSuspendLambda).invokeSuspend(Unit)

    override fun create(input: Any?, completion: Resumable): Resumable =
        LaunchSuspendLambda(receiver, completion)

    override fun invokeSuspend(obj: Any?): Any? {
        val coroutineSingletons = SuspendState.COROUTINE_SUSPENDED
        val state = this.label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultHelper.throwOnFailure(obj)
            // The resumed value is the eventual result of retryCall, passed on unchanged.
            return obj
        }
        ResultHelper.throwOnFailure(obj)
        // Throws ClassCastException if the receiver's scope is not a CompositeScope.
        val scope = receiver.scope as CompositeScope
        val block = SuspendBlock(11, receiver, null)
        this.label = 1
        val result = scope.retryCall(block, this)
        // Both branches return result; the comparison only separates the suspension marker from a
        // direct value.
        return if (result == coroutineSingletons) coroutineSingletons else result
    }
}
