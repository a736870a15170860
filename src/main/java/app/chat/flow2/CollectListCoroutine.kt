package app.chat.flow2

import kotlinx.coroutines.flow.FlowCollector

/**
 * Reads the stored events, starts the mediator's job, then emits the events to the collector.
 */
class CollectListCoroutine(
    private val mediator: SampleRates
) {
    suspend fun invoke(collector: FlowCollector<Any?>): Any? {
        val divider = mediator.store
        val list = divider.events()
        val receiver = mediator.job
        // The job starts even for an empty list, and emitting begins only after start returns.
        receiver.start()
        list.forEach { item ->
            collector.emit(item)
        }
        return Unit
    }
}
