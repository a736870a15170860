package app.misc

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn

internal class LaunchCollector<T>(
    private val outer: DeferredValue<T>,
    private val collector: FlowCollector<T>
) {

    // Shares the source flow as a StateFlow in [scope] and forwards every state to the collector.
    suspend operator fun invoke(scope: CoroutineScope): Nothing {
        // stateIn suspends until the first value arrives, and the shared StateFlow stays active
        // for as long as scope does.
        val stateFlow = outer.context.distinctUntilChanged().stateIn(scope)
        // Collecting a StateFlow never completes, so this returns only by cancellation or failure.
        stateFlow.collect(collector)
    }

}
