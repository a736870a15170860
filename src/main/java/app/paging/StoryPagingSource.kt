/*
 * Pages the story feed from ApiService for Paging 3, passing the page number straight to
 * getStoryFeed instead of through a query map. Pages are numbered from 1, and page 1 has no
 * previous key. Loading stops at an empty page or when the current page reaches the last page, and
 * service exceptions are returned as LoadResult.Error.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.network2.ApiService

 class StoryPagingSource (
     private val apiService: ApiService
 ) : PagingSource<Int, Any>() {

     /**
      * Uses the neighbour's key: prevKey + 1, or else nextKey - 1; with no anchor this is null.
      */
     override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
         return state.anchorPosition?.let { anchorPosition ->
             state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                 ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
         }
     }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        // With a null key, the feed starts at page 1.
        val position = params.key ?: 1

        return try {
            val json = apiService.getStoryFeed(position)
            val isEnd = json.data.isEmpty() || json.meta.currentPage >= json.meta.lastPage
            LoadResult.Page(
                data = json.data,
                prevKey = if (position == 1) null else (position - 1),
                nextKey = if (isEnd) null else (position + 1)
            )
        } catch (exception: Exception) {
            LoadResult.Error(exception)
        }
    }
}
