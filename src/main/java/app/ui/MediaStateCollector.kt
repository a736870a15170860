/*
 * Maps each combined paging load state onto the media fragment's loading indicator and empty
 * message.
 */
package app.ui

import androidx.paging.LoadState
import androidx.paging.CombinedLoadStates
import ir.soldevia.hami.fragment.MediaFragment

class MediaStateCollector(
    private val fragment: MediaFragment) {

    suspend fun emit(flowState: CombinedLoadStates) {
        // The adapter counts as empty when itemCount is 0.
        val newValue = fragment.mediaAdapter.itemCount == 0
        // Loading shows only for a source refresh on an empty list; a refresh error turns loading
        // off; any other state hides progress and shows the message only when the list is empty.
        if (flowState.source.refresh is LoadState.Loading && newValue) {
            fragment.setLoading(true)
        } else if (flowState.refresh is LoadState.Error) {
            fragment.setLoading(false)
        } else {
            fragment.hideProgress()
            fragment.setMessageVisible(newValue)
        }
    }
}
