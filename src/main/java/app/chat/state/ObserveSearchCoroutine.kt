/*
 * Resets sendData, then loads headers only for the given request body on IO and forwards each
 * emission to the owner through FlowDispatcher with tag 15.
 */
package app.chat.state

import app.chat.data.LoadHeadersOnlyFlow
import okhttp3.RequestBody as RequestPayload
import app.chat.util.StringBuilderHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ObserveSearchCoroutine(private val owner: ProfileViewModel, private val query: RequestPayload) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        StringBuilderHelper.reset(owner.sendData)
        // The load method of a new LoadHeadersOnlyFlow becomes the flow body, so the request is
        // made while this flow is being collected.
        val flow = flow(LoadHeadersOnlyFlow(owner.userRepository, query)::load).flowOn(Dispatchers.IO)
        flow.collect(FlowDispatcher(owner, 15))
    }
}
