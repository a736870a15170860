/*
 * Emits a single value per collection, produced by requestWithErrorMapping running CacheQueryCall
 * with mode 3 on the client.
 */
package app.chat.data

import kotlinx.coroutines.flow.FlowCollector

internal class ServiceSyncFlow(
    private val client: Repository
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(client.requestWithErrorMapping(CacheQueryCall(3, client)))
    }
}
