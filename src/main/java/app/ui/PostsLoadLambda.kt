package app.ui

import androidx.paging.PagingData
import ir.soldevia.hami.fragment.PostsFragment

/**
 * Hands the item straight to the adapter; it suspends only if submitData does.
 */
suspend fun PostsFragment.loadPosts(value: PagingData<Any>) {
    adapter.submitData(value)
}
