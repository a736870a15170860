package app.ui

import androidx.paging.PagingData
import app.chat.flow2.MediaAdapter
import app.chat.state.MediaViewModel
import ir.soldevia.hami.fragment.MediaFragment
import kotlin.coroutines.Continuation

// The media screen's members that its collectors (MediaStateCollector, MediaCollectCoroutine,
// collectMedia) read, under the names their code uses.

/** The screen's paged media adapter. */
val MediaFragment.mAdapter: MediaAdapter
    get() = mediaAdapter

/** The screen's view model (shared with the activity). */
val MediaFragment.viewModel: MediaViewModel
    get() = mediaViewModel

/** The view model itself, where the code reads it through its lazy's value. */
val MediaViewModel.value: MediaViewModel
    get() = this

/** The media feed that the screen shows. */
val MediaViewModel.filteredFlow
    get() = media

/** Shows the loading state (true) or the loaded content (false). */
fun MediaFragment.updateState(loading: Boolean) {
    setLoading(loading)
}

/** Clears the loading state once a load has ended. */
fun MediaFragment.resetState() {
    hideProgress()
}

/** Shows (or hides) the screen's message in place of an empty list. */
fun MediaFragment.showEmpty(visible: Boolean) {
    setMessageVisible(visible)
}

/**
 * Hands each page snapshot of the media feed to the screen's adapter; submitData suspends while
 * the snapshot is active. The continuation argument is the unused completion of the lambda form.
 */
class MediaFragmentCollector(
    private val fragment: MediaFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (PagingData<Any>) -> Unit {
    override suspend fun invoke(value: PagingData<Any>) {
        fragment.mAdapter.submitData(value)
    }
}
