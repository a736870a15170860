package app.ui

import app.chat.state.MediaViewModel
import ir.soldevia.hami.fragment.MediaFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * Suspends while collecting the filtered media flow into the fragment until cancelled.
 */
suspend fun collectMedia(fragment: MediaFragment) {
    val value =
        fragment.viewModel.value as MediaViewModel
    value.filteredFlow.collectLatest(
        MediaFragmentCollector(fragment, null)
    )
}
