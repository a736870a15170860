package app.dispatch5

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Carries retry requests to the loader that collects [events]; a request posted while one is still
 * pending replaces it.
 */
class RetryEventBus {
    /**
     * One extra slot with DROP_OLDEST means tryEmit never suspends or fails; an unconsumed request
     * is overwritten by the newer one.
     */
    private val _events = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val events: SharedFlow<Unit>
        get() = _events.asSharedFlow()

    fun post(event: Unit) {
        _events.tryEmit(event)
    }
}
