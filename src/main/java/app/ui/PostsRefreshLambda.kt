package app.ui

import app.chat.flow2.MediaItem
import ir.soldevia.hami.fragment.PostsFragment

/**
 * Same hand-off as loadPosts: each value goes straight to the adapter.
 */
suspend fun PostsFragment.refreshPosts(value: MediaItem) {
    adapter.submit(value)
}
