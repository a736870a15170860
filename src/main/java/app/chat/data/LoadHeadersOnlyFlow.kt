/*
 * Wraps a ChannelRequestTask built from 4, the repository and the headers request body in
 * requestWithErrorMapping, then emits its return value.
 */
package app.chat.data

import okhttp3.RequestBody as MediaType
import kotlinx.coroutines.flow.FlowCollector

class LoadHeadersOnlyFlow(
    val repository: Repository,
    val headers: MediaType
) {
    suspend fun load(collector: FlowCollector<Any?>) {
        val result = repository.requestWithErrorMapping(ChannelRequestTask(4, repository, headers))
        collector.emit(result)
    }
}
