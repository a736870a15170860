package app.chat.data

import app.network.MediaType
import kotlinx.coroutines.flow.FlowCollector

class LoadHeadersFlow(
    val kind: Int,
    val repository: Repository,
    val headers: MediaType,
    val enabled: Boolean
) {
    suspend fun load(collector: FlowCollector<Any?>) {
        // All four constructor values go to PageRunner unchanged; kind selects its mode.
        val result = repository.requestWithErrorMapping(PageRunner(kind, repository, headers, enabled))
        collector.emit(result)
    }
}
