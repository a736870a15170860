package app.chat.state

import app.chat.data.cacheClear
import app.chat.util.StringBuilderHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/**
 * Resets the logout state, then collects the logout flow on IO into FlowDispatcher with tag 16.
 */
class ObserveUnreadCoroutine(private val owner: ProfileViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        StringBuilderHelper.reset(owner.logoutState)
        val flow = owner.userRepository.cacheClear().flowOn(Dispatchers.IO)
        // Suspends until the flow completes or the scope is cancelled.
        flow.collect(FlowDispatcher(owner, 16))
    }
}
