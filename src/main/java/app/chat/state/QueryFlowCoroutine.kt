/*
 * Resets refreshData, then collects LoadHeadersFlow for the given mode and request body on IO and
 * dispatches the results with tag 12.
 */
package app.chat.state

import app.chat.data.LoadHeadersFlow
import okhttp3.RequestBody as RequestPayload
import app.chat.util.StringBuilderHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class QueryFlowCoroutine(private val mode: Int, private val owner: ProfileViewModel, private val query: RequestPayload) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        StringBuilderHelper.reset(owner.refreshData)
        // The last argument is true here. ListChannelsCoroutine builds the same loader with false
        // and uses tag 14, and both reset refreshData.
        val flow = flow(LoadHeadersFlow(mode, owner.userRepository, query, true)::load).flowOn(Dispatchers.IO)
        flow.collect(FlowDispatcher(owner, 12))
    }
}
