package app.util2

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn

/**
 * A read-only state flow whose value is computed on demand by [getValue] and whose updates come
 * from [flow] (combineStates / mapState).
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class DerivedStateFlow<T>(
    private val getValue: () -> T,
    private val flow: Flow<T>,
) : StateFlow<T> {

    /**
     * Built anew from value on every read, so it always holds exactly one, current element.
     */
    override val replayCache: List<T>
        get() = listOf(value)

    override val value: T
        get() = getValue()

    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        // Never returns normally. The upstream runs in this coroutine's scope, so it stops when
        // the collector is cancelled; repeats are dropped, as StateFlow collectors expect.
        coroutineScope { flow.distinctUntilChanged().stateIn(this).collect(collector) }
    }
}
