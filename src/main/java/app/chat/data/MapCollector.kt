package app.chat.data

import Pc.FlowCollector
import Zc.v_2

/**
 * Same as ConvertCollector but builds BodyRequestTask with selector 2.
 */
class MapCollector(
    private val dataSource: Repository,
    private val request: v_2,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val ready = dataSource.requestWithErrorMapping(
            BodyRequestTask(2, dataSource, request),
        )
        collector.emit(ready)
    }
}
