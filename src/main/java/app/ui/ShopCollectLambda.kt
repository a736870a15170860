package app.ui

import app.chat.flow2.MediaItem
import ir.soldevia.hami.fragment.ShopFragment

internal suspend fun ShopCollectLambda(
    fragment: ShopFragment,
    it: MediaItem,
) {
    // Items go to storiesAdapter only.
    fragment.storiesAdapter.submitItem(it)
}
