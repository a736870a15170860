package app.ui

import android.widget.ProgressBar
import androidx.paging.LoadState
import ir.soldevia.hami.R
import ir.soldevia.hami.fragment.MyInquiryFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import ui.binding.MyInquiryBinding

// The inquiry list screen's members that its loaders and observers (MyInquiryLoadSuspend2,
// MyInquiryObserver) read, under the names their code uses.

/** The header part of the inquiry list: the progress bar along its top edge. */
class MyInquiryHeader(val progress: ProgressBar)

/** The inquiry list's header part (layout fragment_my_inquiry, my_inquiry_progress). */
val MyInquiryBinding.header: MyInquiryHeader
    get() = MyInquiryHeader(root.findViewById<ProgressBar>(R.id.my_inquiry_progress))

/**
 * Follows the inquiry list's load states on the screen: the loader for a refresh while the list
 * is empty; a failed refresh clears it; otherwise the progress goes, the empty message follows the
 * row count and the swipe spinner ends once the refresh has. Swipe-to-refresh is off during a
 * refresh and for a user without a token.
 */
class MyInquiryLoadSuspend(private val fragment: MyInquiryFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest drops the handling of a stale state when a newer one arrives. This call
        // does not return while the flow stays active.
        fragment.adapter.loadStateFlow.collectLatest { state ->
            val empty = fragment.adapter.itemCount == 0
            // source.refresh is the paging source's own refresh, while the error check below reads
            // the combined refresh state.
            val loading = state.source.refresh is LoadState.Loading
            // Disabled during a refresh so a swipe cannot start a second one. It stays disabled
            // for users without a token.
            fragment.binding.swipeRefresh.isEnabled = !loading && fragment.hasToken()
            if (loading && empty) {
                fragment.setLoading(true)
            } else if (state.refresh is LoadState.Error) {
                fragment.setLoading(false)
            } else {
                fragment.hideProgress()
                fragment.setMessageVisible(empty)
                // This only ever turns the spinner off. It stays on during loading only if it was
                // already on, and it is never switched on here.
                fragment.binding.swipeRefresh.isRefreshing = loading && fragment.binding.swipeRefresh.isRefreshing
            }
        }
    }
}
