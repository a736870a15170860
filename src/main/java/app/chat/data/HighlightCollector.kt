/*
 * Runs one story query through the repository's error-mapping request, then emits that single
 * result to the wrapped flow collector.
 */
package app.chat.data

import kotlinx.coroutines.flow.FlowCollector

public class HighlightCollector(
    private val collector: FlowCollector<Any?>,
    private val repository: ChannelRepository,
    private val pageSize: Int,
    private val highlighted: Boolean
) {
    suspend fun collect() {
        val result = repository.requestWithErrorMapping(
            HighlightQueryCall(repository, pageSize, highlighted)
        )
        collector.emit(result)
    }
}
