/*
 * Sets fixed pixel offsets around each item of a three-column grid, taking the column as the
 * adapter position modulo 3. A spacing of zero selects a two-pixel layout, and any other value
 * selects a three-pixel layout; the offsets do not scale with the value.
 */
package app.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when(spacing) {
            0-> {
                val position = parent.getChildAdapterPosition(view)
                val column = position % 3

                // Integer division gives columns 0, 1, 2 a left of 0, 0, 1 and a right of 2, 1, 0.
                outRect.left = column * 2 / 3
                outRect.right = 2 - (column + 1) * 2 / 3

                // Only rows after the first get a top gap.
                if (position >= 3) outRect.top = 2
            }
            else -> {

                val position = parent.getChildAdapterPosition(view)
                // A view with no adapter position (-1, as during removal) gets all-zero offsets.
                if (position >= 0) {
                    val column = position % 3 // item column

                    // Columns 0, 1, 2 get a left of 3, 2, 1 and a right of 1, 2, 3.
                    outRect.left = 3 - column * 3 / 3
                    outRect.right = (column + 1) * 3 / 3

                    // The first row gets a top of 3, and every item gets a bottom of 3.
                    if (position < 3) outRect.top = 3
                    outRect.bottom = 3
                } else {
                    outRect.left = 0
                    outRect.right = 0
                    outRect.top = 0
                    outRect.bottom = 0
                }
            }
        }
    }
}
