package app.ui

import app.chat.state.MediaViewModel
import ir.soldevia.hami.fragment.MediaFragment

/**
 * Suspends while collecting the filtered media flow into the fragment until cancelled.
 */
suspend fun collectMedia(fragment: MediaFragment) {
    val value =
        fragment.viewModel.value as MediaViewModel
    Pc.q_2.i(
        value.filteredFlow,
        MediaFragmentCollector(fragment, null)
    )
}
