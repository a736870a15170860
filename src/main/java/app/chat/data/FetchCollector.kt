/*
 * Runs an ApiCall built with the key and the constant 6 through the repository's error mapping,
 * then emits the result to the collector.
 */
package app.chat.data

import kotlinx.coroutines.flow.FlowCollector
import app.chat.flow2.ApiCall

class FetchCollector(
    private val dataSource: Repository,
    private val key: String,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val result = dataSource.requestWithErrorMapping(
            ApiCall(dataSource, key, 6)
        )
        collector.emit(result)
    }
}
