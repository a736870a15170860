/*
 * Suspending collector that hands each received PagingData snapshot to the inquiry fragment's
 * adapter through submitData.
 */
package app.ui

import androidx.paging.PagingData
import ir.soldevia.hami.fragment.MyInquiryFragment

class MyInquiryCollectSuspend(private val fragment: MyInquiryFragment) :
  suspend (PagingData<Any>) -> Unit {
  override suspend operator fun invoke(value: PagingData<Any>) {
    fragment.adapter.submitData(value)
  }
}
