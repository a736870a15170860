/*
 * Runs a BodyRequestTask built with the constant 2 and the stored request body through the
 * repository's error mapping, then emits the result to the collector.
 */
package app.chat.data

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.RequestBody

class MapCollector(
    private val dataSource: Repository,
    private val request: RequestBody,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val ready = dataSource.requestWithErrorMapping(
            BodyRequestTask(2, dataSource, request),
        )
        collector.emit(ready)
    }
}
