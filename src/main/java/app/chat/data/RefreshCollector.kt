/*
 * Requests the home page through RefreshCall kind 0 with error mapping, then emits the single
 * result downstream.
 */
package app.chat.data

import kotlinx.coroutines.flow.FlowCollector

internal class RefreshCollector(
    private val collector: FlowCollector<Any?>,
    private val repository: ChannelRepository,
) {
    suspend fun collect() {
        val result = repository.requestWithErrorMapping(RefreshCall(0, repository))
        collector.emit(result)
    }
}
