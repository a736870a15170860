package app.chat.state

import androidx.lifecycle.viewModelScope
import app.chat.data.QueryFactory
import app.chat.flow2.PagedFlowCache
import app.chat.flow2.PagedFlowSource
import app.chat.flow2.QueryFlowWrapper
import app.bundle.LoadConfig
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Emits a paged flow for each query map; [variant] selects which query factory is used.
 */
class QueryMapFlowCoroutine(private val variant: Int, private val owner: ProfileViewModel) :
    suspend (FlowCollector<Any?>, Map<*, *>) -> Unit {

    /**
     * Each call builds a fresh pager, so separate query maps never share cached pages.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>, query: Map<*, *>) {
        val src = QueryFactory(owner.userRepository, query, variant)
        // Paging starts at key 0 with no initial data.
        val flow = PagedFlowSource(QueryFlowWrapper(0, src, null), LoadConfig(20, 2, 20, 48))
        val scope = owner.viewModelScope
        // Cached in viewModelScope, so the paged data outlives a single collector and survives
        // until the view model is cleared.
        val shared = PagedFlowCache.cacheIn(flow.flow, scope)
        collector.emitAll(shared)
    }
}
