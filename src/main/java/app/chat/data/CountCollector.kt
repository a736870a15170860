/*
 * Runs a BodyRequestTask built with the constant 3 and the stored request body through the
 * repository's error mapping, then emits that result to the collector.
 */
package app.chat.data

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.RequestBody

class CountCollector(
    private val dataSource: Repository,
    private val request: RequestBody,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val result = dataSource.requestWithErrorMapping(
            BodyRequestTask(3, dataSource, request),
        )
        collector.emit(result)
    }
}
