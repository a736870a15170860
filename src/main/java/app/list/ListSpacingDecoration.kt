package app.list

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gap between the rows of a vertical list (the selection sheet's items): every row but the first
 * gets a top gap of 8dp, scaled to the screen density.
 */
class ListSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Rounded down: 8dp at density 2.625 gives 21px.
     */
    private val spacing = (8 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position 0 and NO_POSITION (-1), such as a row being removed, get no top gap.
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = spacing
    }
}
