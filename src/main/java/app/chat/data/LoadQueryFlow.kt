/*
 * Repository2.loadQuery's flow body: runs ChannelTokenTask with the request body and 1 under
 * requestWithErrorMapping, emitting one result.
 */
package app.chat.data

import okhttp3.RequestBody as MediaType
import kotlinx.coroutines.flow.FlowCollector

class LoadQueryFlow(
    val repository: Repository2,
    val headers: MediaType
) {
    suspend fun load(collector: FlowCollector<Any?>) {
        val result = repository.requestWithErrorMapping(ChannelTokenTask(repository, headers, 1))
        collector.emit(result)
    }
}
