@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package app.chat.state

import app.chat.data.cacheClear
import app.chat.util.StringBuilderHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/**
 * The sign-out confirmed on the profile screen (app.story.DialogClickListener kind 3): resets the
 * region state, then collects the logout flow (POST logout) on IO into FlowDispatcher with tag 0,
 * so the screen's observer of regionData gets the result. A suspend lambda (CoroutineScope) -> Unit
 * that the caller hands to launch; [completion] is null there, launch supplies its own through create.
 */
class ObserveFlowCoroutine(
    private val owner: ProfileViewModel,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Resume point of this state machine: 0 on the first run, 1 after the collection has
     * suspended.
     */
    var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        ObserveFlowCoroutine(owner, completion as Continuation<Any?>)

    /**
     * Each invoke runs a fresh copy from create, so two launches never share a label.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as CoroutineScope, p2 as Continuation<*>) as ObserveFlowCoroutine).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                // A failure handed to the first run is rethrown before any state is reset.
                result.getOrThrow()
                StringBuilderHelper.reset(owner.regionData)
                val flow = owner.userRepository.cacheClear().flowOn(Dispatchers.IO)
                // label is set before starting, so a suspended collection resumes into branch 1.
                label = 1
                // Suspends until the flow completes or the scope is cancelled.
                val outcome = suspend { flow.collect(FlowDispatcher(owner, 0)) }.startCoroutineUninterceptedOrReturn(this)
                // On suspension the marker goes back to the caller; the collection's end resumes
                // invokeSuspend with label 1.
                if (outcome === COROUTINE_SUSPENDED) {
                    return outcome
                }
            }
            // A failure of the collection, cancellation included, is rethrown here.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
