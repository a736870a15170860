/*
 * Wraps a shop-creation request as a flow body that emits exactly one value, the result of
 * requestWithErrorMapping.
 */
package app.chat.data

import kotlinx.coroutines.flow.FlowCollector

internal class ChannelRequestFlow(
    private val client: Repository,
    private val request: okhttp3.RequestBody
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Any?>) {
        // Mode 0 selects createShop in ChannelRequestTask.
        collector.emit(client.requestWithErrorMapping(ChannelRequestTask(0, client, request)))
    }
}
