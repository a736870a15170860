package app.chat.flow2

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.AbstractFlow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A cold flow that runs [block] anew on every collection, with the collector as its argument, as
 * kotlinx.coroutines' flow { } builder does (R8 merged its SafeFlow under this name). The block
 * is one of the repository loads, such as SaveValueFlow's load: it emits the mapped result.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ShopMapper(private val block: suspend (FlowCollector<Any?>) -> Unit) : AbstractFlow<Any?>() {

    /**
     * Nothing is cached: each collection runs block again, so a repository load repeats its
     * request for every collector.
     */
    override suspend fun collectSafely(collector: FlowCollector<Any?>) {
        block(collector)
    }
}
