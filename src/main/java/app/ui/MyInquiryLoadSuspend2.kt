/*
 * Coroutine body that asks the inquiry fragment to request data and then collects the view model's
 * paging flow into its adapter.
 */
package app.ui

import ir.soldevia.hami.fragment.MyInquiryFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class MyInquiryLoadSuspend2(private val fragment: MyInquiryFragment) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    fragment.requestInquiries()
    val value = fragment.inquiryListModel
    // collectLatest cancels an unfinished submitData when a newer snapshot arrives, and it
    // suspends for as long as the flow keeps emitting.
    value.inquiryVm.collectLatest(MyInquiryCollectSuspend(fragment))
  }
}
