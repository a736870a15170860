/*
 * Suspends in the posts adapter's submitData with the given PagingData.
 */
package app.ui

import androidx.paging.PagingData
import ir.soldevia.hami.fragment.PostsFragment

suspend fun PostsFragment.collectPost(pagingData: PagingData<Any>) {
    adapter.submitData(pagingData)
}
