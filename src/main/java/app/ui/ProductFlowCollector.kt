/*
 * Passes each emitted PagingData to the product adapter's submitData.
 */
package app.ui

import androidx.paging.PagingData
import ir.soldevia.hami.fragment.ProductFragment

suspend fun ProductFragment.productFlowCollector(value: PagingData<Any>) {
    adapter.submitData(value)
}
