package app.ui

import app.chat.flow2.MediaItem
import ir.soldevia.hami.fragment.MyProductFragment

/**
 * Passes each collected item to the adapter; it runs in the collector's coroutine.
 */
internal suspend fun MyProductCollectLambda(
    fragment: MyProductFragment,
    it: MediaItem,
) {
    fragment.adapter.submitItem(it)
}
