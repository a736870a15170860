/*
 * Emits one value: requestWithErrorMapping's result for a PageLoadCall built from the client, the
 * constructor count and fixed 4.
 */
package app.chat.data

import kotlinx.coroutines.flow.FlowCollector

internal class ParamSyncFlow(
    private val count: Int,
    private val client: Repository
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(client.requestWithErrorMapping(PageLoadCall(client, count, 4)))
    }
}
