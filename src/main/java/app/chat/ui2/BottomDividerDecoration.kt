/*
 * Draws a divider drawable along the bottom of RecyclerView children and reserves the same height
 * below each item. The height comes from fixedHeight when set, else from the drawable's intrinsic
 * height, so getItemOffsets and onDraw stay in step.
 */
package app.chat.ui2

import app.audio.AudioUtils
import app.recycler.BaseItemDecoration
import app.recycler.RecyclerState
import app.views.ViewChildIterator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class BottomDividerDecoration(context: Context) : BaseItemDecoration() {
    /**
     * A resource drawable that the caller may replace; the `!!` throws if the lookup returns null.
     */
    var divider: Drawable = context.getDrawable(2131231414)!!
    /**
     * Reused for every child, so onDraw allocates no Rect inside the loop.
     */
    val tmpRect = Rect()
    var skipLast = false
    var fixedHeight: Int? = null

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerState) {
        // With fixedHeight null and a divider 2 px tall, each item gets a 2 px bottom offset.
        outRect.set(0, 0, 0, fixedHeight ?: divider.intrinsicHeight)
    }

    override fun onDraw(canvas: Canvas, view: RecyclerView, state: RecyclerState) {
        canvas.save()
        val left: Int
        val right: Int
        // With clipToPadding the divider is inset to the padded area; otherwise it spans the full
        // width.
        if (view.clipToPadding) {
            left = view.paddingLeft
            right = view.right - view.paddingRight
        } else {
            left = 0
            right = view.right
        }

        var childCount = 0
        val iterator: Iterator<*> = ViewChildIterator(1, view)
        while (iterator.hasNext()) {
            iterator.next()
            childCount++
        }

        // With skipLast set the loop covers every counted child; otherwise the last child gets no
        // divider.
        val lastIndex = if (skipLast) childCount else childCount - 1
        for (i in 0 until lastIndex) {
            val child = view.getChildAt(i)
            RecyclerView.R(tmpRect, child)
            // Adding translationY makes the divider follow items while they animate.
            val bottom = tmpRect.bottom + AudioUtils.roundToInt(child.translationY)
            val top = bottom - (fixedHeight ?: divider.intrinsicHeight)
            divider.setBounds(left, top, right, bottom)
            divider.draw(canvas)
        }
        canvas.restore()
    }
}
