package app.misc

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

// A StateFlow whose current value is read from [producer] and whose updates come from [context].
class DeferredValue<T>(
    private val producer: () -> T,
    val context: Flow<T>
) : StateFlow<T> {
    /**
     * Collection runs in its own coroutineScope, so cancelling the collector also stops the
     * sharing coroutine started in that scope.
     */
    override suspend fun collect(collector: FlowCollector<T>): Nothing =
        coroutineScope { LaunchCollector(this@DeferredValue, collector).invoke(this) }
    /**
     * Calls producer on every read and caches nothing.
     */
    override val value: T
        get() = producer.invoke()
    override val replayCache: List<T>
        get() = listOf(value)
}
