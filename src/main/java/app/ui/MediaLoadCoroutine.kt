/*
 * Suspends while collecting the fragment's media flow; collectLatest cancels the handling of a
 * value once a newer one arrives.
 */
package app.ui

import ir.soldevia.hami.fragment.MediaFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun collectMedia(fragment: MediaFragment) {
    val value =
        fragment.mediaViewModel
    value.media.collectLatest(
        MediaFragmentCollector(fragment, null)
    )
}
