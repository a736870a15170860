/*
 * Pages either inquiries or product lists from ApiService for Paging 3, keyed by page number
 * starting at 1. Each load writes the requested page into the shared query map and picks the
 * endpoint by type: 0 means inquiries, and any other value means products, where the user_id entry
 * chooses between two product calls. A page is the last one when it comes back empty or when the
 * response's current page has reached its last page. Exceptions from the service come back as
 * LoadResult.Error rather than being thrown.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.network2.ApiService

 class InquiryProductPagingSource (
     private val apiService: ApiService,
     private val query: Map<String, String>,
     private val type: Int,
 ) : PagingSource<Int, Any>() {

     /**
      * Recovers the key of the page nearest the anchor from a neighbour's key: prevKey + 1, or
      * else nextKey - 1. For example, page 4 with prevKey 3 gives 4. This returns null before any
      * anchor exists, which makes load start at page 1.
      */
     override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
         return state.anchorPosition?.let { anchorPosition ->
             state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                 ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
         }
     }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        // A null key, on the first load or from a null refresh key, starts at page 1.
        val position = params.key ?: 1

        // the caller's map is updated in place
        val queryMap = query as MutableMap<String, String>
        // The map must accept puts. This line runs before the try, so a failure here is thrown
        // rather than returned as an Error.
        queryMap["page"] = position.toString()

        return try {
           when (type) {
                0 -> {
                    val json = apiService.getInquiries(queryMap)
                    val isEnd = json.data.isEmpty() || json.meta.currentPage >= json.meta.lastPage

                    // Example: meta with currentPage 5 and lastPage 5 gives nextKey null, and page
                    // 1 always has prevKey null.
                    LoadResult.Page(
                        data = json.data,
                        prevKey = if (position == 1) null else (position - 1),
                        nextKey = if (isEnd) null else (position + 1)
                    )
                }
                else -> {
                    // A non-empty user_id asks the products by that user (0: anyone's) from the
                    // general list; a missing or empty one, the signed-in seller's own list.
                    val json = if (query["user_id"] != null && query["user_id"]?.isNotEmpty() == true) {
                        apiService.getProductList(queryMap)
                    } else {
                        apiService.getUserProducts(queryMap)
                    }
                    val isEnd = json.data.isEmpty() || json.meta.currentPage >= json.meta.lastPage
                    LoadResult.Page(
                        data = json.data,
                        prevKey = if (position == 1) null else (position - 1),
                        nextKey = if (isEnd) null else (position + 1)
                    )
                }
            }
        } catch (exception: Exception) {
            // Any Exception from the service calls or from reading the response becomes an Error
            // result instead of propagating.
            LoadResult.Error(exception)
        }
    }
}
