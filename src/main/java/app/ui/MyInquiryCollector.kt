/*
 * Hands each new load state of the inquiry adapter to MyInquiryUpdateContinuation, cancelling work
 * for superseded states.
 */
package app.ui

import ir.soldevia.hami.fragment.MyInquiryFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun MyInquiryFragment.myInquiryCollector() {
    adapter.loadStateFlow.collectLatest(MyInquiryUpdateContinuation(this))
}
