/*
 * Passes the given media item to mediaAdapter's suspending submitData.
 */
package app.ui

import app.chat.flow2.MediaItem
import ir.soldevia.hami.fragment.RepProfileFragment

suspend fun RepProfileFragment.repProfileStateCollector(item: MediaItem) {
    val list = mediaAdapter
    list.submitData(item)
}
