/*
 * Sets the archive filters from the current query, then collects the cached paged data.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import ir.soldevia.hami.fragment.ArchiveMediaFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

suspend fun ArchiveMediaFragment.archiveMediaRefresh() {
    viewModel().filters.value = mapOf("status" to "0", "refresh" to viewModel().query)
    val model = viewModel()
    // Combining with flags re-emits the latest page data on each flag change, and collectLatest
    // cancels the previous ColorViewHolder run.
    combine(model.stateFlow.cachedIn(model.viewModelScope), model.flags) { data, _ -> data }.collectLatest(ColorViewHolder(this))
}
