/*
 * Picks the posts source from the fragment's state type and collects it. "archived" combines the
 * cached paged stream with flags, and "saved" collects mediaFlow. Any other type first writes
 * request parameters into _selectedItems and then collects filteredFlow. collectLatest suspends,
 * so loadPosts returns only when the flow completes or the calling coroutine is cancelled.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import app.chat.state.FlowCombiner
import ir.soldevia.hami.fragment.PostsFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

internal suspend fun loadPosts(fragment: PostsFragment) {
    when (fragment.state.type) {
        "archived" -> {
            val viewModel = fragment.filterViewModel
            // cachedIn ties the paging cache to viewModelScope, so the loaded pages outlive this
            // collector and can be shared when collection restarts.
            val cached = viewModel.stateFlow.cachedIn(viewModel.viewModelScope)
            val flow = combine(cached, viewModel.flags, FlowCombiner(3, null, 0))
            flow.collectLatest(PostsCollector(fragment))

        }
        "saved" -> {
            fragment.filterViewModel.mediaFlow.collectLatest(PostsLoadLambda(fragment))
        }
        else -> {
            val viewModel = fragment.filterViewModel
            // my_profile is "1" only for type "self". For example, "self" with pendingCount 5
            // gives user_id "5" and my_profile "1".
            val params = mapOf("user_id" to (fragment.filterViewModel.pendingCount.toString()), "my_profile" to (if (fragment.state.type == "self") "1" else "0"), "refresh" to fragment.filterViewModel.query)
            viewModel._selectedItems.value = params
            fragment.filterViewModel.filteredFlow.collectLatest(PostsRefreshLambda(fragment))

        }
    }
}
