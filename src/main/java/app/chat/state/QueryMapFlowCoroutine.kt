package app.chat.state

import androidx.lifecycle.viewModelScope
import app.chat.data.QueryFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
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
        // Paging starts without an initial key, so the source loads its first page.
        val flow = Pager(PagingConfig(pageSize = 20, prefetchDistance = 2, enablePlaceholders = false, initialLoadSize = 20), null, src)
        val scope = owner.viewModelScope
        // Cached in viewModelScope, so the paged data outlives a single collector and survives
        // until the view model is cleared.
        val shared = flow.flow.cachedIn(scope)
        collector.emitAll(shared)
    }
}
