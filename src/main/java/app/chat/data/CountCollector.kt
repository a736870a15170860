package app.chat.data

import Pc.FlowCollector
import Zc.v_2

/**
 * Emits one error-mapped result from BodyRequestTask built with selector 3.
 */
class CountCollector(
    private val dataSource: Repository,
    private val request: v_2,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val result = dataSource.requestWithErrorMapping(
            BodyRequestTask(3, dataSource, request),
        )
        collector.emit(result)
    }
}
