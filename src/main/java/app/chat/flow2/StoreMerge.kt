/*
 * Runs one of four collection strategies over an upstream flow, picked by state. The two-argument
 * constructor always gives state 1. The three-argument one accepts any state, and values other
 * than 0 to 2 take the last branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat.flow2

import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlin.coroutines.coroutineContext

// Flow operator chosen by state: 0 and 3 wrap the collector, 1 runs the function
// before collecting upstream, 2 collects until the wrapping collector aborts.
class StoreMerge : Flow<Any?> {
    val state: Int
    val upstream: Flow<Any?>
    val function: suspend (Any?) -> Any?

    constructor(function: suspend (Any?) -> Any?, upstream: Flow<Any?>) {
        state = 1
        this.function = function
        this.upstream = upstream
    }

    constructor(upstream: Flow<Any?>, function: suspend (Any?) -> Any?, state: Int) {
        this.state = state
        this.upstream = upstream
        this.function = function
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (state) {
            // State 0 passes mode 0 to ScopedCollector, and the last branch passes mode 2.
            0 -> upstream.collect(ScopedCollector(collector, function, 0))
            1 -> {
                // The function emits through a SafeCollector bound to this context before the
                // upstream is collected, so its values come first. If it throws, the upstream is
                // never collected.
                val safeCollector = SafeCollector(collector, coroutineContext)
                try {
                    function(safeCollector)
                } finally {
                    // This runs even when the function throws.
                    safeCollector.releaseIntercepted()
                }
                upstream.collect(collector)
            }
            2 -> {
                val whileCollector = ScopedCollector(function, collector)
                try {
                    upstream.collect(whileCollector)
                } catch (e: AbortFlowException) {
                    // only an abort raised by this collector ends the collection quietly
                    if (e.owner !== whileCollector) {
                        throw e
                    }
                    // After an accepted abort, this still throws if this coroutine was cancelled.
                    coroutineContext.ensureActive()
                }
            }
            else -> upstream.collect(ScopedCollector(collector, function, 2))
        }
    }
}
