/*
 * Allows a message row to be swiped only when the predicate accepts its message, and paints the
 * reply icon trailing the row while it moves. onChildDraw places the icon from the swipe distance
 * and limits the row's translation to half the list width. On the first active frame it also
 * raises the row above its siblings and records its earlier elevation in a view tag.
 */
package app.ui.messages

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import compat.ViewElevationCompat
import io.getstream.chat.android.models.Message
import ir.soldevia.hami.R
import messagelist.MessageItem
import messagelist.MessageViewHolder
import predicates.ReplyPredicate
import recycler.BaseViewHolder
import recycler.ItemTouchCallback

/**
 * Swipe touch callback that draws [icon] behind the swiped item.
 */
class SwipeToReplyCallback(
    private val icon: Drawable,
    private val replyCheck: ReplyPredicate
) : ItemTouchCallback() {
    private var onReply: ((Message) -> Unit) = {}

    override fun computeSwipeFlags(recyclerView: RecyclerView, viewHolder: BaseViewHolder): Int {
        // Holders that are not MessageViewHolder, and items that are not MessageItem, pass null to
        // the predicate; its answer alone picks the flags.
        return replyCheck(((viewHolder as? MessageViewHolder)?.getItem() as? MessageItem)?.message).let {
            when {
                // movement flags for swiping to the right only
                it -> 2056
                else -> 0
            }
        }
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: BaseViewHolder,
        dX: Float,
        dY: Float,
        isCurrentlyActive: Boolean
    ) {

        // The icon's right edge follows dX but stops at three icon widths; e.g. a 24px icon with
        // dX 100 gets right edge 72 and left edge 48.
        val iconLeft = dX.coerceAtMost(icon.intrinsicWidth * 3f).toInt()
        // Centers the icon vertically on the row; e.g. top 200, bottom 300 and icon height 24 give
        // iconTop 238.
        val iconTop = viewHolder.itemView.run { (bottom + top) / 2 - icon.intrinsicHeight / 2 }
        val iconBottom = iconTop + icon.intrinsicHeight
        icon.bounds = Rect(
            iconLeft - icon.intrinsicWidth, iconTop,
            iconLeft, iconBottom
        )

        val translationLimit = recyclerView.width / 2
        // The row moves at most half the list width; e.g. width 1080 caps it at 540, and dY passes
        // through unchanged.
        val translationX = dX.coerceAtMost(translationLimit.toFloat())

        // Lift the dragged item above its siblings once, remembering its original elevation.
        if (isCurrentlyActive && viewHolder.itemView.getTag(R.id.save_z_value) == null) {
            // Read before raising, so the tag stores the row's elevation from before the lift.
            val originalZ = ViewElevationCompat.getElevation(viewHolder.itemView)
            var maxElevation = 0f
            // Finds the highest elevation among visible children, skipping the dragged row.
            for (i in 0 until recyclerView.childCount) {
                val child = recyclerView.getChildAt(i)
                if (child !== viewHolder.itemView) {
                    val elevation = ViewElevationCompat.getElevation(child)
                    if (elevation > maxElevation) {
                        maxElevation = elevation
                    }
                }
            }
            // One above the highest sibling draws the row over all of them; with no elevated
            // siblings it gets 1.
            ViewElevationCompat.setElevation(viewHolder.itemView, maxElevation + 1f)

            // A non-null tag keeps later frames from raising the row again.
            viewHolder.itemView.setTag(R.id.save_z_value, originalZ)
        }

        viewHolder.itemView.apply {
            this.translationX = translationX
            this.translationY = dY
        }

        // Drawn on the list canvas with the bounds set above, after the row has been positioned.
        icon.draw(canvas)
    }
}
