// Stand-in for com.yarolegovich.discretescrollview.DiscreteScrollLayoutManager of the
// discrete-scrollview library (not served by the registry). Lays items out in a row with the
// current item centred, scrolls them with the finger and snaps to the nearest item when the scroll
// stops. Items are taken to be the width of the first one.
//
// First-commit callers name shrunk LayoutManager members: v(i) is getChildAt(i), w() is getChildCount(),
// V(dx) is offsetChildrenHorizontal(dx), W(dy) is offsetChildrenVertical(dy), G() is getItemCount()
// and u is extraLayoutSpace.
package com.yarolegovich.discretescrollview

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sign

class DiscreteScrollLayoutManager(
    context: Context,
    private val view: DiscreteScrollView,
) : RecyclerView.LayoutManager(), RecyclerView.SmoothScroller.ScrollVectorProvider {

    /** Adapter position of the centred item (the one the row rests on). */
    var currentPosition: Int = 0
        private set

    /** Pixels the row is moved from resting on [currentPosition]; positive when moved towards later items. */
    private var scrolled: Int = 0

    private var itemWidth: Int = 0

    /** How far past each edge items are still laid out, so they slide in already placed. */
    var extraLayoutSpace: Int = context.resources.displayMetrics.widthPixels / 2

    var slideOnFling: Boolean = false
    var itemTransitionTimeMillis: Int = 150
    var itemTransformer: ((View, Float) -> Any?)? = null

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun canScrollHorizontally(): Boolean = itemCount > 1

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (state.itemCount == 0) {
            removeAndRecycleAllViews(recycler)
            currentPosition = 0
            scrolled = 0
            return
        }
        if (currentPosition >= state.itemCount) {
            currentPosition = state.itemCount - 1
            scrolled = 0
        }
        fill(recycler, state.itemCount)
    }

    /** Lays out every item whose slot falls within the visible width plus [extraLayoutSpace] on both sides. */
    private fun fill(recycler: RecyclerView.Recycler, count: Int) {
        detachAndScrapAttachedViews(recycler)
        if (itemWidth == 0) {
            val first = recycler.getViewForPosition(currentPosition)
            addView(first)
            measureChildWithMargins(first, 0, 0)
            itemWidth = getDecoratedMeasuredWidth(first).coerceAtLeast(1)
            detachAndScrapView(first, recycler)
        }
        val center = width / 2
        val currentLeft = center - itemWidth / 2 - scrolled
        val firstShown = (currentPosition - (currentLeft + extraLayoutSpace) / itemWidth - 1).coerceAtLeast(0)
        val lastShown = (currentPosition + (width - currentLeft + extraLayoutSpace) / itemWidth + 1).coerceAtMost(count - 1)
        for (position in firstShown..lastShown) {
            val left = currentLeft + (position - currentPosition) * itemWidth
            val child = recycler.getViewForPosition(position)
            addView(child)
            measureChildWithMargins(child, 0, 0)
            val childHeight = getDecoratedMeasuredHeight(child)
            val top = (height - childHeight) / 2
            layoutDecoratedWithMargins(child, left, top, left + itemWidth, top + childHeight)
        }
        // Views scrapped and not reused this time go back to the pool.
        for (scrap in recycler.scrapList.toList()) recycler.recycleView(scrap.itemView)
        applyTransformer()
    }

    private fun applyTransformer() {
        val transformer = itemTransformer ?: return
        val center = width / 2f
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
            val position = ((childCenter - center) / itemWidth.coerceAtLeast(1)).coerceIn(-1f, 1f)
            transformer(child, position)
        }
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (childCount == 0 || itemWidth == 0) return 0
        // The row stops with the first item or the last item in the centre.
        val min = -currentPosition * itemWidth
        val max = (state.itemCount - 1 - currentPosition) * itemWidth
        val target = (scrolled + dx).coerceIn(min, max)
        val consumed = target - scrolled
        scrolled = target
        fill(recycler, state.itemCount)
        reportScroll()
        return consumed
    }

    private fun reportScroll() {
        val moved = currentPosition * itemWidth + scrolled
        val position = Math.floorDiv(moved, itemWidth)
        val pixels = moved - position * itemWidth
        view.notifyScroll(position, pixels / itemWidth.toFloat(), pixels)
    }

    override fun onScrollStateChanged(state: Int) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || itemWidth == 0) return
        if (scrolled == 0) return
        // Settle on the item nearest the centre.
        val target = (currentPosition + (scrolled / itemWidth.toFloat()).roundToInt()).coerceIn(0, itemCount - 1)
        val remaining = (target - currentPosition) * itemWidth - scrolled
        if (remaining == 0) {
            settle(target)
        } else {
            startScrollTo(target)
        }
    }

    /** Makes [position] the resting item once the row has arrived there. */
    private fun settle(position: Int) {
        val changed = position != currentPosition
        currentPosition = position
        scrolled = 0
        if (changed) view.notifyItemChanged(position)
    }

    /** Handles a fling with horizontal speed [velocityX]: scrolls to the item it carries the row to. */
    fun onFling(velocityX: Int): Boolean {
        if (itemWidth == 0 || itemCount == 0 || velocityX == 0) return false
        val direction = velocityX.sign
        val base = currentPosition + (scrolled / itemWidth.toFloat()).let { if (direction > 0) kotlin.math.floor(it) else kotlin.math.ceil(it) }.toInt()
        val steps = if (slideOnFling) (abs(velocityX) / FLING_VELOCITY_PER_ITEM).coerceAtLeast(1) else 1
        startScrollTo((base + direction * steps).coerceIn(0, itemCount - 1))
        return true
    }

    private fun startScrollTo(position: Int) {
        val scroller = object : LinearSmoothScroller(view.context) {
            override fun calculateDxToMakeVisible(view: View, snapPreference: Int): Int {
                val childCenter = (getDecoratedLeft(view) + getDecoratedRight(view)) / 2
                return width / 2 - childCenter
            }

            // This stub never moves items vertically. The library's layout manager can also lay
            // items out in a column when the view's orientation is set to vertical.
            override fun calculateDyToMakeVisible(view: View, snapPreference: Int): Int = 0

            override fun calculateTimeForScrolling(dx: Int): Int =
                (itemTransitionTimeMillis * abs(dx) / itemWidth.coerceAtLeast(1).toFloat()).toInt().coerceAtLeast(1)

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                itemTransitionTimeMillis / itemWidth.coerceAtLeast(1).toFloat()

            override fun onStop() {
                super.onStop()
                // Arrived (or stopped) with the target centred: it becomes the resting item.
                val moved = currentPosition * itemWidth + scrolled
                if (moved == position * itemWidth) settle(position)
            }
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF =
        PointF((targetPosition * itemWidth - (currentPosition * itemWidth + scrolled)).sign.toFloat(), 0f)

    override fun scrollToPosition(position: Int) {
        if (position < 0 || position >= itemCount) return
        settle(position)
        requestLayout()
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        if (position < 0 || position >= state.itemCount) return
        if (position == currentPosition && scrolled == 0) return
        startScrollTo(position)
    }

    override fun onItemsChanged(recyclerView: RecyclerView) {
        // A new data set starts again from the measure of its first item.
        itemWidth = 0
    }

    override fun onAdapterChanged(oldAdapter: RecyclerView.Adapter<*>?, newAdapter: RecyclerView.Adapter<*>?) {
        removeAllViews()
        currentPosition = 0
        scrolled = 0
        itemWidth = 0
    }

    private companion object {
        /** Fling speed (pixels per second) that carries the row over one more item when sliding on fling. */
        const val FLING_VELOCITY_PER_ITEM = 2000
    }
}
