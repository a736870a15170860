/*
 * Builds a PagingData over a fixed list of items and submits it to the shop fragment's stories
 * adapter, so the same list backs both the item source and the captured list function. The
 * file-wide suppression is what allows the PagingData constructor and defaults used here to be
 * reached from outside their module.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.ui

import app.bundle.CapturedListFunction
import androidx.paging.PagingData
import app.chat.flow2.ShopItemsSource
import app.chat.flow2.ShopMapper
import ir.soldevia.hami.fragment.ShopFragment

class ShopFetchJob(private val fragment: ShopFragment, private val items: ArrayList<Any?>) {

    suspend operator fun invoke() {
        fragment.storiesAdapter.submitData(
            PagingData<Any>(
                ShopMapper(3, ShopItemsSource(items)),
                PagingData.defaultReceiver,
                PagingData.defaultHints,
                CapturedListFunction<Any, Any?>(4, items)
            )
        )

    }
}
