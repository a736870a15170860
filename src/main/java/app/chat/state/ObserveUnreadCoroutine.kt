package app.chat.state

import app.chat.data.CacheClearFlow
import app.chat.flow2.ShopMapper
import app.chat.util.StringBuilderHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/**
 * Resets the ready state, then collects CacheClearFlow on IO into FlowDispatcher with tag 16.
 */
class ObserveUnreadCoroutine(private val owner: ProfileViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        StringBuilderHelper.reset(owner.mutableReady)
        val flow = ShopMapper(CacheClearFlow(owner.userRepository)).flowOn(Dispatchers.IO)
        // Suspends until the flow completes or the scope is cancelled.
        flow.collect(FlowDispatcher(owner, 16))
    }
}
