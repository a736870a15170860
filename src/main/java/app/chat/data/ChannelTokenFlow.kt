/*
 * Wraps a private-chat request on Repository2 as a flow body that emits one
 * requestWithErrorMapping result.
 */
package app.chat.data

import kotlinx.coroutines.flow.FlowCollector

internal class ChannelTokenFlow(
    private val session: Repository2,
    private val request: okhttp3.RequestBody
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Any?>) {
        // The mode argument comes last here, and 0 selects createPrivateChat.
        collector.emit(session.requestWithErrorMapping(ChannelTokenTask(session, request, 0)))
    }
}
