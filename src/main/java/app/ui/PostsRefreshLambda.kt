/*
 * Replaces the adapter's paging content with value through submitData.
 */
package app.ui

import androidx.paging.PagingData
import ir.soldevia.hami.fragment.PostsFragment

suspend fun PostsFragment.refreshPosts(value: PagingData<Any>) {
    adapter.submitData(value)
}
