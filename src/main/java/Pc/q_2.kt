// Joins kotlinx.coroutines.flow's FlowKt functions (a file facade, so an object here) under the
// names the project's code calls.
package Pc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

object q_2 {
    /** Collects [flow] with [action], cancelling an unfinished action when a newer value comes. */
    suspend fun <T> i(flow: Flow<T>, action: suspend (T) -> Unit) {
        flow.collectLatest(action)
    }
}
