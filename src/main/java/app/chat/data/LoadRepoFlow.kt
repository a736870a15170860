/*
 * Runs RepoRequest with 1 and the repository under requestWithErrorMapping, emitting the result
 * once per load call.
 */
package app.chat.data

import kotlinx.coroutines.flow.FlowCollector

class LoadRepoFlow(
    val repository: Repository2
) {
    suspend fun load(collector: FlowCollector<Any?>) {
        val result = repository.requestWithErrorMapping(RepoRequest(1, repository))
        collector.emit(result)
    }
}
