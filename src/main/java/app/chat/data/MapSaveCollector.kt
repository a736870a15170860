/*
 * Runs an ApiCall built with the params map and the constant 2 through Repository2's error
 * mapping, then emits the result to the collector.
 */
package app.chat.data

import kotlinx.coroutines.flow.FlowCollector
import app.chat.flow2.ApiCall

class MapSaveCollector(
    private val apiClient: Repository2,
    private val params: Map<String, String>,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val result = apiClient.requestWithErrorMapping(
            ApiCall(apiClient, params, 2),
        )
        collector.emit(result)
    }
}
