package app.ui

import app.chat.flow2.MediaItem
import ir.soldevia.hami.fragment.PostsFragment

/**
 * Hands the item straight to the adapter; it suspends only if submit does.
 */
suspend fun PostsFragment.loadPosts(value: MediaItem) {
    adapter.submit(value)
}
