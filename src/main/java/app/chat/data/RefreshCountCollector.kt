/*
 * Requests start-up data through RefreshCall kind 1 with error mapping, then emits that one result
 * downstream.
 */
package app.chat.data

import kotlinx.coroutines.flow.FlowCollector

internal class RefreshCountCollector(
    private val collector: FlowCollector<Any?>,
    private val repository: ChannelRepository,
) {
    suspend fun collect() {
        val result = repository.requestWithErrorMapping(RefreshCall(1, repository))
        collector.emit(result)
    }
}
