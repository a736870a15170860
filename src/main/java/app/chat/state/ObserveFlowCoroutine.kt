package app.chat.state

import app.chat.data.cacheClear
import app.chat.util.StringBuilderHelper
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/**
 * The sign-out confirmed on the profile screen (app.story.DialogClickListener kind 3): resets the
 * region state, then collects the logout flow (POST logout) on IO into FlowDispatcher with tag 0,
 * so the screen's observer of regionData gets the result. [completion] is the continuation slot
 * of the compiled lambda shape that the caller builds with null; the launch supplies its own.
 */
class ObserveFlowCoroutine(
    private val owner: ProfileViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        StringBuilderHelper.reset(owner.regionData)
        val flow = owner.userRepository.cacheClear().flowOn(Dispatchers.IO)
        // Suspends until the flow completes or the scope is cancelled.
        flow.collect(FlowDispatcher(owner, 0))
    }
}
