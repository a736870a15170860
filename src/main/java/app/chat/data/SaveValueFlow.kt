/*
 * Like SaveChatFlow but passes the key and value strings and 2 to ChatRequest;
 * requestWithErrorMapping's result is emitted once.
 */
package app.chat.data

import kotlinx.coroutines.flow.FlowCollector

class SaveValueFlow(
    val repository: Repository2,
    val chatId: String,
    val key: String,
    val value: String
) {
    suspend fun load(collector: FlowCollector<Any?>) {
        val result = repository.requestWithErrorMapping(ChatRequest(repository, chatId, key, value, 2))
        collector.emit(result)
    }
}
