/*
 * Runs ChatRequest with chatId, name, the headers request body and 1 under requestWithErrorMapping
 * on a Repository2, then emits the one result.
 */
package app.chat.data

import okhttp3.RequestBody as MediaType
import kotlinx.coroutines.flow.FlowCollector

class SaveChatFlow(
    val repository: Repository2,
    val chatId: String,
    val name: String,
    val headers: MediaType
) {
    suspend fun load(collector: FlowCollector<Any?>) {
        val result = repository.requestWithErrorMapping(ChatRequest(repository, chatId, name, headers, 1))
        collector.emit(result)
    }
}
