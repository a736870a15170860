/*
 * Fetches the message page for typeKey and paramKey through RequestLookup variant 0 under the
 * client's error mapping, then emits the result to the collector.
 */
package app.chat.data

import kotlinx.coroutines.flow.FlowCollector

class RequestCollector(
    private val apiClient: Repository2,
    private val typeKey: String,
    private val paramKey: String,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val result = apiClient.requestWithErrorMapping(
            RequestLookup(apiClient, typeKey, paramKey, 0),
        )
        collector.emit(result)
    }
}
