/*
 * Emits, once per collection, the requestWithErrorMapping result of running CacheQueryCall with
 * mode 5 on the client.
 */
package app.chat.data

import kotlinx.coroutines.flow.FlowCollector

internal class ConfigSyncFlow(
    private val client: Repository
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(client.requestWithErrorMapping(CacheQueryCall(5, client)))
    }
}
