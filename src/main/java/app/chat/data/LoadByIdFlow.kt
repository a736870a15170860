/*
 * Runs QueryRunner for chatId, last argument 1, through requestWithErrorMapping, then emits that
 * one result.
 */
package app.chat.data

import kotlinx.coroutines.flow.FlowCollector

class LoadByIdFlow(
    val repository: Repository2,
    val chatId: String
) {
    suspend fun load(collector: FlowCollector<Any?>) {
        val result = repository.requestWithErrorMapping(QueryRunner(repository, chatId, 1))
        collector.emit(result)
    }
}
