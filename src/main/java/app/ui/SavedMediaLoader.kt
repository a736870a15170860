/*
 * Submits each savedMedia PagingData to the fragment's adapter. collectLatest cancels an
 * unfinished submission when newer data arrives.
 */
package app.ui

import ir.soldevia.hami.fragment.SavedMediaFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

suspend fun CoroutineScope.loadSavedMedia(fragment: SavedMediaFragment) {
    val viewModel = fragment.viewModel.value
    val flow = viewModel.savedMedia
    flow.collectLatest { pagingData ->
        fragment.adapter.submitData(pagingData)
    }
}
