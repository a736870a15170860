package app.callbacks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import holders.CommentViewHolder
import ir.soldevia.hami.R
import ir.soldevia.hami.model.CommentModel

/**
 * The ratings of a product: one row per rating (who, the comment, when, the stars) and, while the
 * next page loads, a spinner row at the end.
 */
class RatingAdapter(val items: ArrayList<CommentModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Whether the spinner row is shown after the ratings. */
    var isLoading = false
        private set

    /** Shows or hides the spinner row at the end of the list. */
    fun setLoading(loading: Boolean) {
        if (loading == isLoading) return
        isLoading = loading
        if (loading) notifyItemInserted(items.size) else notifyItemRemoved(items.size)
    }

    override fun getItemCount(): Int = items.size + if (isLoading) 1 else 0

    override fun getItemViewType(position: Int): Int = if (position < items.size) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == 1) {
            return object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_progress, parent, false)) {}
        }
        val view = inflater.inflate(R.layout.comment_item, parent, false)
        val holder = CommentViewHolder(view)
        holder.nameText = view.findViewById(R.id.nameText)
        holder.commentText = view.findViewById(R.id.commentText)
        holder.dateText = view.findViewById(R.id.dateText)
        holder.ratingBar = view.findViewById(R.id.ratingBar)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is CommentViewHolder) return
        val rating = items[position]
        holder.nameText.text = rating.user?.name
        holder.commentText.text = rating.comment
        holder.commentText.visibility = if (rating.comment.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.dateText.text = rating.createdAt
        holder.ratingBar.rating = rating.rate.toFloat()
    }
}
