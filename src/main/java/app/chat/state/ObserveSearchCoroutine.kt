package app.chat.state

import app.chat.data.LoadHeadersOnlyFlow
import app.chat.flow2.ShopMapper
import app.chat.request.RequestPayload
import app.chat.util.StringBuilderHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/**
 * Resets the send state, then collects header-only results for the query into FlowDispatcher with
 * tag 15.
 */
class ObserveSearchCoroutine(private val owner: ProfileViewModel, private val query: RequestPayload) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        StringBuilderHelper.reset(owner.mutableSendState)
        val flow = ShopMapper(LoadHeadersOnlyFlow(owner.userRepository, query)).flowOn(Dispatchers.IO)
        // Tag 15 tells FlowDispatcher which state this result belongs to.
        flow.collect(FlowDispatcher(owner, 15))
    }
}
