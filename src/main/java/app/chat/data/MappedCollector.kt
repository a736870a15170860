package app.chat.data

import Pc.FlowCollector
import Zc.v_2

/**
 * The caller-supplied index passes straight through ConvertRunner; nothing here checks its range.
 */
class MappedCollector(
    private val index: Int,
    private val dataSource: Repository,
    private val request: v_2,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val result = dataSource.requestWithErrorMapping(
            ConvertRunner(index, dataSource, request),
        )
        collector.emit(result)
    }
}
