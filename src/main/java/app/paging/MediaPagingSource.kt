/*
 * Pages media from ApiService for Paging 3 by page number from 1, choosing the endpoint from type:
 * "saved", "self", or any other value including null. Before each call it writes the page into the
 * caller's query map. It takes items from the response's list field and stops at an empty page or
 * when the current page reaches the last page.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.network2.ApiService

 class MediaPagingSource (
     private val apiService: ApiService,
     private val type: String?,
     private val query: Map<String, String>,
 ) : PagingSource<Int, Any>() {

     override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
         return state.anchorPosition?.let { anchorPosition ->
             state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                 ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
         }
     }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        val position = params.key ?: 1

        // the caller's map is updated in place
        val queryMap = query as MutableMap<String, String>
        // The map must accept puts, and because this runs outside the try, a failure here is
        // thrown.
        queryMap["page"] = position.toString()

        return try {
            // A null type falls to the getMedia branch.
            val json = when (type) {
                "saved" -> apiService.getSavedMediaQuery(queryMap)
                "self" -> apiService.getMediaQuery(queryMap)
                else -> apiService.getMedia(queryMap)
            }
            // Example: currentPage 3 with lastPage 3 leaves no next key.
            val isEnd = json.list.isEmpty() || json.meta.currentPage >= json.meta.lastPage
            LoadResult.Page(
                data = json.list,
                prevKey = if (position == 1) null else (position - 1),
                nextKey = if (isEnd) null else (position + 1)
            )
        } catch (exception: Exception) {
            LoadResult.Error(exception)
        }
    }
}
