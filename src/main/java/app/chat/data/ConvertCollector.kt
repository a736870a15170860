package app.chat.data

import Pc.FlowCollector
import Zc.v_2

/**
 * Emits exactly one value: the error-mapped result of BodyRequestTask with selector 1.
 */
class ConvertCollector(
    private val dataSource: Repository,
    private val request: v_2,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val result = dataSource.requestWithErrorMapping(
            BodyRequestTask(1, dataSource, request),
        )
        collector.emit(result)
    }
}
