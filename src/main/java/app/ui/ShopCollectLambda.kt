package app.ui

import androidx.paging.PagingData
import ir.soldevia.hami.fragment.ShopFragment

internal suspend fun ShopCollectLambda(
    fragment: ShopFragment,
    it: PagingData<Any>,
) {
    // Items go to storiesAdapter only.
    fragment.storiesAdapter.submitData(it)
}
