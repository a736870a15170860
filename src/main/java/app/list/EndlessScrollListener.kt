/*
 * Fires a load-more callback when a RecyclerView with a LinearLayoutManager is scrolled toward the
 * end of its list and the last visible position comes within ten items of the item count. Scrolls
 * only count while enable is set. After one trigger, no further trigger happens until the scroll
 * state turns idle or dragging again. The callback is posted to the view's message queue rather
 * than run inside the scroll pass.
 */
package app.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class EndlessScrollListener(
    private val callback: () -> Unit
) : RecyclerView.OnScrollListener() {

    private val threshold: Int = 10
    /**
     * Cleared when the callback is scheduled, so a single fling fires it at most once; the
     * SETTLING state leaves it cleared.
     */
    private var canLoadMore = true

    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int
    ) {
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE, RecyclerView.SCROLL_STATE_DRAGGING -> canLoadMore = true
        }
    }


    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        // enable starts false, so nothing fires until the owner turns it on.
        if (enable) {
            val layoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager
            // Any other layout manager, including none, throws IllegalStateException on the first
            // scroll while enabled.
            val isReverseLayout = when {
                layoutManager is LinearLayoutManager -> layoutManager.reverseLayout
                else -> error("EndlessScrollListener supports only LinearLayoutManager")
            }
            if (isReverseLayout) {
                // In a reverse layout the end of the list (the highest positions) is at the top,
                // which is reached by scrolling with negative dy.
                if (dy < 0) {
                    val lastVisibleItem =
                        (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    val totalItemCount = layoutManager.itemCount

                    // Example: with 50 items and a threshold of 10, this passes once the last
                    // visible position reaches 40.
                    if (canLoadMore && totalItemCount - threshold <= lastVisibleItem) {
                        canLoadMore = false
                        // Posting runs the callback after this scroll callback returns rather than
                        // during it.
                        recyclerView.post { callback.invoke() }
                    }
                }
            } else {
                // In a normal layout, positive dy scrolls toward the higher positions at the
                // bottom.
                if (dy > 0) {
                    val lastVisibleItem =
                        (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    val totalItemCount = layoutManager.itemCount

                    if (canLoadMore && totalItemCount - threshold <= lastVisibleItem) {
                        canLoadMore = false
                        recyclerView.post { callback.invoke() }
                    }
                }
            }
        }
    }
    var enable: Boolean = false
}
