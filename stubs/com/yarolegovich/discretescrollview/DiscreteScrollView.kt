// Stand-in for com.yarolegovich.discretescrollview.DiscreteScrollView of the discrete-scrollview
// library (not served by the registry): a horizontal RecyclerView that shows one item at a time in
// its centre and always comes to rest on an item. Laid out by DiscreteScrollLayoutManager.
package com.yarolegovich.discretescrollview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DiscreteScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    /** Told while the items move: the position left, the fraction of the way and the pixels moved. */
    fun interface ScrollListener {
        fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
    }

    /** Told when another item has come to rest in the centre. */
    fun interface OnItemChangedListener {
        fun onItemSelected(position: Int)
    }

    /**
     * Listeners go straight into these lists here. The library adds them with addScrollListener
     * and addOnItemChangedListener and also passes them view holders, not only positions.
     */
    val scrollListeners: MutableList<ScrollListener> = ArrayList()
    val itemChangedListeners: MutableList<OnItemChangedListener> = ArrayList()

    private val discreteLayoutManager = DiscreteScrollLayoutManager(context, this)

    init {
        layoutManager = discreteLayoutManager
        // Item views keep their own look; the transformer decides how they change with distance.
        isHorizontalScrollBarEnabled = false
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    /** Adapter position of the item in the centre. */
    val currentItem: Int get() = discreteLayoutManager.currentPosition

    /**
     * With true a fast fling passes over several items, as many as its speed carries it; with false
     * (the default) a fling moves exactly one item.
     */
    fun setSlideOnFling(slideOnFling: Boolean) {
        discreteLayoutManager.slideOnFling = slideOnFling
    }

    /** How long moving by one item takes when the view settles or scrolls to a position. */
    fun setItemTransitionTimeMillis(millis: Int) {
        discreteLayoutManager.itemTransitionTimeMillis = millis
    }

    /**
     * Called for every shown item after each move with the item's distance from the centre in item
     * widths, from -1 (one item or more to the left) to 1 (one or more to the right); 0 is centred.
     */
    fun setItemTransformer(transformer: (item: View, position: Float) -> Any?) {
        discreteLayoutManager.itemTransformer = transformer
        discreteLayoutManager.requestLayout()
    }

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        // The layout manager picks the item to rest on; RecyclerView's own fling would stop anywhere.
        return discreteLayoutManager.onFling(velocityX)
    }

    internal fun notifyScroll(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        for (listener in scrollListeners.toList()) listener.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    internal fun notifyItemChanged(position: Int) {
        for (listener in itemChangedListeners.toList()) listener.onItemSelected(position)
    }
}
