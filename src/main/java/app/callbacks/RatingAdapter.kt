package app.callbacks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.app.Activity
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

    override fun getItemCount(): Int = items.size + if (isLoading || isErrorState) 1 else 0

    override fun getItemViewType(position: Int): Int = if (position < items.size) 0 else if (isErrorState) 2 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == 1) {
            return object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_progress, parent, false)) {}
        }
        if (viewType == 2) {
            // The failed page's row: the error text and a retry button that asks the same page again.
            val view = inflater.inflate(R.layout.item_load_state, parent, false)
            view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            view.findViewById<View>(R.id.loadStateProgress).visibility = View.GONE
            view.findViewById<TextView>(R.id.loadStateError).setText(R.string.load_page_failed)
            view.findViewById<View>(R.id.loadStateRetry).setOnClickListener {
                val retry = onRetry ?: return@setOnClickListener
                setErrorState(false)
                setLoading(true)
                retry()
            }
            return object : RecyclerView.ViewHolder(view) {}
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

    /** The rating screen that shows this list. */
    var activity: Activity? = null

    /** Asks the screen for the failed page again (the error row's retry button); set by the screen. */
    var onRetry: (() -> Unit)? = null

    /** The rating screen's form (callbacks2.CallbackDispatcher kind 13 builds it with page 1). */
    constructor(items: ArrayList<CommentModel>, activity: Activity) : this(items) {
        this.activity = activity
    }

    /** Whether a later page failed: the end row then shows the error and a retry button. */
    var isErrorState = false
        private set

    /** Shows (or clears) the error row at the end of the list in place of the spinner. */
    fun setErrorState(error: Boolean) {
        if (error == isErrorState) return
        if (error) setLoading(false)
        isErrorState = error
        if (error) notifyItemInserted(items.size) else notifyItemRemoved(items.size)
    }
}
