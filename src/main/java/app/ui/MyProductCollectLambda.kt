/*
 * Hands one collected PagingData to the product fragment's adapter through submitData.
 */
package app.ui

import androidx.paging.PagingData
import ir.soldevia.hami.fragment.MyProductFragment

internal suspend fun MyProductCollectLambda(
    fragment: MyProductFragment,
    it: PagingData<Any>,
) {
    fragment.adapter.submitData(it)
}
