package app.chat.state

import app.chat.data.LoadHeadersFlow
import app.chat.flow2.ShopMapper
import app.chat.request.RequestPayload
import app.chat.util.StringBuilderHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/**
 * Same refresh state as QueryFlowCoroutine, but passes false to LoadHeadersFlow and reports with
 * tag 14.
 */
class ListChannelsCoroutine(private val mode: Int, private val owner: ProfileViewModel, private val query: RequestPayload) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        StringBuilderHelper.reset(owner.mutableRefresh)
        // flowOn applies to everything upstream, including ShopMapper, so mapping also runs on IO.
        val flow = ShopMapper(LoadHeadersFlow(mode, owner.userRepository, query, false)).flowOn(Dispatchers.IO)
        flow.collect(FlowDispatcher(owner, 14))
    }
}
