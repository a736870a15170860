package app.story

import ir.soldevia.hami.activity.PostRatingActivity
import ir.soldevia.hami.fragment.PaymentFragment
import ir.soldevia.hami.view.ExoPlayerRecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View

/**
 * type picks the branch, and obj must match it. For scrolls: 3 ExoPlayerRecyclerView. For state
 * changes: 0 PostRatingActivity, 2 PaymentFragment. A mismatched obj throws ClassCastException,
 * and any other type does nothing.
 */
class RecyclerScrollListener(val type: Int, val obj: Any) : RecyclerView.OnScrollListener() {
    /**
     * Called on every scroll step, so type 3 rechecks which item should play each time.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when(type){
            3 -> {
                val x = obj as ExoPlayerRecyclerView
                // The poster is shown only while the pager has no adapter; otherwise its
                // visibility is left alone.
                if (x.posterImage != null && x.viewPager?.adapter == null)
                    x.posterImage?.visibility = View.VISIBLE
                // The first argument is true once the list cannot scroll further down.
                x.playVisibleItem(!recyclerView.canScrollVertically(1), false)
            }
        }
    }

    /**
     * Load-more checks run on scroll-state changes, not on each scrolled step.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when(type){
            0 -> {
                val p = recyclerView.layoutManager?.itemCount
                val db = obj as PostRatingActivity
                // While a page is still loading, reaching the end requests nothing more.
                if (!db.isLoading) {
                    val pos =
                        (db.binding.listLayout.firstList.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() +1
                    // Fires when findLastVisibleItemPosition()+1 equals the item count, e.g. 20 items and findLastVisibleItemPosition() returning
                    // 19. A null count, with no layout manager, never matches. The listener is
                    // then removed so later state changes do not request the page again.
                    if (p != null && p == pos) {
                        // The adapter's loading row appears before the page is requested; a null
                        // adapter is skipped.
                        db.ratingAdapter?.setLoading(true)
                        db.loadPage()
                        val list = db.binding.listLayout.firstList
                        val listener = db.loadMoreListener
                        list.removeOnScrollListener(listener)
                    }
                }
            }
            2 -> {
                val p = recyclerView.layoutManager?.itemCount

                // The layout manager must be a LinearLayoutManager; a null one also fails this
                // cast.
                val pos =
                    (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() +1
                // Same end-of-list check as type 0, but here the listener (this one: the fragment
                // keeps no other) is detached before loadData runs.
                if (p != null && p == pos) {
                    // obj is cast only once the end is reached, so a wrong obj throws only then.
                    val db = obj as PaymentFragment
                    db.adapter.setPlaceholder(true)
                    val listener = this
                    recyclerView.removeOnScrollListener(listener)
                    db.loadData()
                }
            }
        }
    }

}
