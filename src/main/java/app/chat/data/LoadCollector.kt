/*
 * Loads the thread for accountId through QueryRunner variant 0 under the client's error mapping,
 * then emits the result to the collector.
 */
package app.chat.data

import kotlinx.coroutines.flow.FlowCollector

class LoadCollector(
    private val apiClient: Repository2,
    private val accountId: String,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val result = apiClient.requestWithErrorMapping(
            QueryRunner(apiClient, accountId, 0),
        )
        collector.emit(result)
    }
}
