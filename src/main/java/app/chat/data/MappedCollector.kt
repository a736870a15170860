/*
 * Updates the product whose id is index with the request body by way of ConvertRunner, under the
 * repository's error mapping, then emits the mapped result to the collector.
 */
package app.chat.data

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.RequestBody

class MappedCollector(
    private val index: Int,
    private val dataSource: Repository,
    private val request: RequestBody,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val result = dataSource.requestWithErrorMapping(
            ConvertRunner(index, dataSource, request),
        )
        collector.emit(result)
    }
}
