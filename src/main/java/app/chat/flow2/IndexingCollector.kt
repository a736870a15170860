/*
 * Numbers the values in a flow, or filters values that are already numbered, through a shared
 * counter. Building it with the collector first wraps each value as IndexedValue. Building it with
 * the counter first unwraps each value and drops stale indices.
 */
package app.chat.flow2

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class IndexingCollector : FlowCollector<Any?> {
    val mode: Int
    val collector: FlowCollector<Any?>
    val counter: Ref.IntRef

    constructor(collector: FlowCollector<Any?>, counter: Ref.IntRef) {
        mode = 1
        this.collector = collector
        this.counter = counter
    }

    constructor(counter: Ref.IntRef, collector: FlowCollector<Any?>) {
        mode = 0
        this.counter = counter
        this.collector = collector
    }

    // forwards a value only when its index is newer than the last forwarded one
    suspend fun emitIndexed(indexedValue: IndexedValue<Any?>?) {
        // This throws on null. The counter moves only after the downstream emit, so indices 0, 2,
        // 1 forward 0 and 2 and drop 1.
        if (indexedValue!!.index > counter.element) {
            collector.emit(indexedValue.value)
            counter.element = indexedValue.index
        }
    }

    override suspend fun emit(value: Any?) {
        if (mode == 0) {
            emitIndexed(value as IndexedValue<Any?>?)
            return
        }
        val index = counter.element
        counter.element = index + 1
        // A counter past Int.MAX_VALUE wraps negative, so this emit throws instead of numbering
        // the value.
        if (index < 0) {
            throw ArithmeticException("Index overflow has happened")
        }
        collector.emit(IndexedValue(index, value))
    }
}
