package app.chat.data

import okhttp3.RequestBody as MediaType
import kotlinx.coroutines.flow.FlowCollector

class LoadHeadersFlow(
    val kind: Int,
    val repository: Repository,
    val headers: MediaType,
    val enabled: Boolean
) {
    suspend fun load(collector: FlowCollector<Any?>) {
        // All four constructor values go to PageRunner unchanged; kind is the id of the shop to update.
        val result = repository.requestWithErrorMapping(PageRunner(repository, headers, enabled, kind))
        collector.emit(result)
    }
}
