package holders

import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Row of a comment list: who wrote it, the text, when, and the rating given with it. */
class CommentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Each must be assigned before use; an earlier read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var nameText: TextView
    lateinit var commentText: TextView
    lateinit var dateText: TextView
    lateinit var ratingBar: RatingBar
}
