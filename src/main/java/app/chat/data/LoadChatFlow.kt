/*
 * Same shape as LoadByIdFlow but passes 2 to QueryRunner; Repository2.loadChat uses load as its
 * flow body.
 */
package app.chat.data

import kotlinx.coroutines.flow.FlowCollector

class LoadChatFlow(
    val repository: Repository2,
    val chatId: String
) {
    suspend fun load(collector: FlowCollector<Any?>) {
        val result = repository.requestWithErrorMapping(QueryRunner(repository, chatId, 2))
        collector.emit(result)
    }
}
