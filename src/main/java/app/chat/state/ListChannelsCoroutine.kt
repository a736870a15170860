package app.chat.state

import app.chat.data.LoadHeadersFlow
import okhttp3.RequestBody as RequestPayload
import app.chat.util.StringBuilderHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Same refresh state as QueryFlowCoroutine, but passes false to LoadHeadersFlow and reports with
 * tag 14.
 */
class ListChannelsCoroutine(private val mode: Int, private val owner: ProfileViewModel, private val query: RequestPayload) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        StringBuilderHelper.reset(owner.refreshData)
        // flowOn applies to everything upstream, including the flow builder, so the request also runs
        // on IO.
        val flow = flow(LoadHeadersFlow(mode, owner.userRepository, query, false)::load).flowOn(Dispatchers.IO)
        flow.collect(FlowDispatcher(owner, 14))
    }
}
