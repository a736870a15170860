/*
 * Runs a ConfigStep built with pageSize, null and index 0 through error mapping, then emits that
 * one result downstream.
 */
package app.chat.data

import kotlinx.coroutines.flow.FlowCollector

public class PageLoadCollector(
    private val collector: FlowCollector<Any?>,
    private val repository: ChannelRepository,
    private val pageSize: Int
) {
    suspend fun collect() {
        val result = repository.requestWithErrorMapping(
            ConfigStep(repository, pageSize, null, 0)
        )
        collector.emit(result)
    }
}
