/*
 * Triggers paging for several list adapters as the user scrolls. On each scroll callback it stores
 * the layout manager's item count on the adapter and finds the last visible position; when the
 * adapter is not loading, has pages left and the end is within its threshold, it calls the
 * adapter's load-more callback and marks it loading. The kind picks which adapter class and fields
 * are used. This listener sets the loading flag but never clears it, so no further page is
 * requested until something else resets it.
 */
package app.callbacks

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * layoutManager is nullable, yet every branch casts it with as, so a null one throws on the first
 * scroll.
 */
class ScrollListener(
    val adapter: RecyclerView.Adapter<*>,
    val layoutManager: LinearLayoutManager?,
    val kind: Int
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
            0 -> {
                val bc = adapter as ActivityAdapter
                val l = layoutManager as LinearLayoutManager
                val total = l.itemCount
                // ActivityAdapter keeps the item count in lastScrollPosition and its threshold in
                // threshold.
                bc.lastScrollPosition = total
                l.findFirstCompletelyVisibleItemPosition()
                val firstVisibleItem = l.findLastVisibleItemPosition()
                // Kind 0 sets isLoading and calls no callback, and it only passes while
                // currentPage is 0 or below; with threshold 2 and 20 items it passes once the last
                // visible position reaches 18.
                if (bc.currentPage <= 0
                    && !bc.isLoading
                    && bc.lastScrollPosition <= firstVisibleItem + bc.threshold
                ) {
                    bc.isLoading = true
                }
            }
            1 -> {
                val addCommentController = adapter as CommentAdapter
                val l = layoutManager as LinearLayoutManager
                val total = l.itemCount
                addCommentController.totalItemCount = total
                val firstVisibleItem = l.findLastVisibleItemPosition()
                // With commentPage 2, lastPage 3, visibleThreshold 5 and 40 items, the check
                // passes once the last visible position is 35 or more; once commentPage exceeds
                // lastPage, no further load is asked for.
                if (addCommentController.commentPage <= addCommentController.lastPage
                    && !addCommentController.isLoadingMore
                    && addCommentController.totalItemCount <= firstVisibleItem + addCommentController.visibleThreshold
                ) {
                    // The listener is called before isLoadingMore is set, so a listener that runs
                    // synchronously and checks it still sees false.
                    addCommentController.listener?.loadMore()
                    addCommentController.isLoadingMore = true
                }
            }
            2 -> {
                val bc = adapter as UserListAdapter2
                val l = layoutManager as LinearLayoutManager
                val total = l.itemCount
                bc.totalItemCount = total
                l.findFirstCompletelyVisibleItemPosition()
                val firstVisibleItem = l.findLastVisibleItemPosition()
                // UserListAdapter2 keeps the page reached in loadedPages, the loading state in
                // hasMore and its load-more callback in callback.
                if (bc.loadedPages <= bc.totalPages
                    && !bc.hasMore
                    && bc.totalItemCount <= firstVisibleItem + bc.visibleThreshold
                ) {
                    // onScrolled also runs for horizontal scrolls and layout changes, so the
                    // loading flag is what stops a repeat call while the end stays in view.
                    bc.callback?.loadMore()
                    bc.hasMore = true
                }
            }
            // Kinds 3 and 4 share this branch and so read the same ModeListAdapter fields.
            3, 4 -> {
                val bc = adapter as ModeListAdapter
                val l = layoutManager as LinearLayoutManager
                val total = l.itemCount
                bc.totalItemCount = total
                l.findFirstCompletelyVisibleItemPosition()
                val firstVisibleItem = l.findLastVisibleItemPosition()
                // ModeListAdapter keeps the next page in defaultViewType, the last page in
                // pageIndex and the loading state in hasMore.
                if (bc.defaultViewType <= bc.pageIndex
                    && !bc.hasMore
                    && bc.totalItemCount <= firstVisibleItem + bc.visibleThreshold
                ) {
                    bc.listener?.loadMore()
                    bc.hasMore = true
                }
            }
            5 -> {
                val bc = adapter as HeaderAdapter
                val l = layoutManager as LinearLayoutManager
                val total = l.itemCount
                bc.totalItemCount = total
                l.findFirstCompletelyVisibleItemPosition()
                val firstVisibleItem = l.findLastVisibleItemPosition()
                // HeaderAdapter keeps the next page in loadedStoryCount, the last page in
                // maxStoryCount and its load-more callback in storyViewer.
                if (bc.loadedStoryCount <= bc.maxStoryCount
                    && !bc.isLoadingMore
                    && bc.totalItemCount <= firstVisibleItem + bc.visibleThreshold
                ) {
                    bc.storyViewer?.loadMore()
                    bc.isLoadingMore = true
                }
            }
            else -> {
                // Any kind other than 0 to 5 is treated as a UserListAdapter.
                val bc = adapter as UserListAdapter
                val l = layoutManager as LinearLayoutManager
                val total = l.itemCount
                bc.totalItemCount = total
                l.findFirstCompletelyVisibleItemPosition()
                val firstVisibleItem = l.findLastVisibleItemPosition()
                if (bc.currentPage <= bc.totalPages
                    && !bc.isLoading
                    && bc.totalItemCount <= firstVisibleItem + bc.visibleThreshold
                ) {
                    // A null loadMoreListener skips the call yet isLoading is still set, so no
                    // later scroll retries until the flag is cleared.
                    bc.loadMoreListener?.loadMore()
                    bc.isLoading = true
                }
            }
        }
    }
}
