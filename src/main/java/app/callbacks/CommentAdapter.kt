package app.callbacks

import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ActionMode
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.AdapterListener
import holders.CommentViewHolder
import ir.soldevia.hami.R
import ir.soldevia.hami.activity.CommentActivity
import ir.soldevia.hami.model.CommentModel
import ir.soldevia.hami.model.User

/**
 * The comments of a post (CommentActivity), paged: a row of type 1 is the loading row at the
 * end, type 2 the error row whose button loads the page again, anything else a comment. The
 * screen asks for page [commentPage] and, when the end of the list scrolls into view (see
 * ScrollListener kind 1), [listener] is asked for the next one until [lastPage] is passed.
 * Comments picked for an action are kept in [selectedComments] (position -> comment id).
 */
class CommentAdapter(
    val activity: CommentActivity,
    recyclerView: RecyclerView,
    /** The signed-in user; only their own comments can be picked together. */
    val currentUser: User,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the loading and error rows too, as entries of type 1 or 2, so an index here equals the
     * adapter position.
     */
    val comments: MutableList<CommentModel> = ArrayList()

    /** The same list as [comments], under the name the comment request's callback uses. */
    val items: MutableList<CommentModel>
        get() = comments

    /** The page to ask for next. */
    var commentPage = 1

    /** [commentPage] under the name the comment request's callback uses. */
    var nextPage: Int
        get() = commentPage
        set(value) {
            commentPage = value
        }

    var lastPage = 0
    var isLastPage = false

    /** Set while the next page is being asked for (the loading row is then the last row). */
    var isLoadingMore = false

    /** Item count seen at the last scroll, and how close to the end a scroll asks for more. */
    var totalItemCount = 0
    val visibleThreshold = 5

    /** Asked for the next page. */
    var listener: AdapterListener? = null

    val selectedComments = SparseIntArray()
    var hasForeignSelection = false
    var actionMode: ActionMode? = null

    init {
        // A layout manager the list already has is kept; it must be a LinearLayoutManager, or the
        // cast below throws ClassCastException.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(activity)
        }
        recyclerView.addOnScrollListener(ScrollListener(this, recyclerView.layoutManager as LinearLayoutManager?, 1))
    }

    /** Before the list is loaded again from page 1: no comment stays picked. */
    fun prepareRefresh() {
        selectedComments.clear()
        hasForeignSelection = false
        // The mode is finished before the reference is dropped; with no action mode open, this
        // does nothing.
        actionMode?.finish()
        actionMode = null
    }

    override fun getItemCount(): Int = comments.size

    /**
     * Only types 1 and 2 get their own rows; every other type, including 0, binds as a comment.
     */
    override fun getItemViewType(position: Int): Int = when (comments[position].type) {
        VIEW_TYPE_LOADING -> VIEW_TYPE_LOADING
        VIEW_TYPE_RETRY -> VIEW_TYPE_RETRY
        else -> VIEW_TYPE_COMMENT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_LOADING -> {
                val view = inflater.inflate(R.layout.item_spinner, parent, false)
                // spinner is filled right after construction, before any bind reads it.
                SpinnerHolder(view).apply { spinner = view.findViewById(R.id.progressBar) }
            }
            VIEW_TYPE_RETRY -> {
                val view = inflater.inflate(R.layout.item_collandroid_icon, parent, false)
                UserListRetryHolder(view).apply { retryIcon = view.findViewById(R.id.icon_view) }
            }
            else -> {
                val view = inflater.inflate(R.layout.comment_item, parent, false)
                CommentViewHolder(view).apply {
                    nameText = view.findViewById(R.id.nameText)
                    commentText = view.findViewById(R.id.commentText)
                    dateText = view.findViewById(R.id.dateText)
                    ratingBar = view.findViewById(R.id.ratingBar)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Read for every row type, so the loading and error rows also need an entry in comments.
        val comment = comments[position]
        when (holder) {
            is SpinnerHolder -> holder.spinner.visibility = View.VISIBLE
            is UserListRetryHolder -> holder.retryIcon.setOnClickListener {
                // As the other lists' retry rows: the error row goes and the page is asked again,
                // as when the end of the list scrolls into view.
                val at = holder.bindingAdapterPosition
                // The row may already be gone when the tap lands; NO_POSITION is -1.
                if (at == RecyclerView.NO_POSITION) return@setOnClickListener
                // The entry is removed and the removal announced before more is asked for, so the
                // list and the shown rows stay in step.
                comments.removeAt(at)
                notifyItemRemoved(at)
                listener?.loadMore()
                isLoadingMore = true
            }
            is CommentViewHolder -> {
                holder.nameText.text = comment.user?.name
                holder.commentText.text = comment.comment
                holder.dateText.text = comment.createdAt
                // A comment without a rating (such as the post's own text) shows no stars.
                holder.ratingBar.visibility = if (comment.rate > 0) View.VISIBLE else View.GONE
                // Set even when hidden, so a recycled bar always holds this comment's value.
                holder.ratingBar.rating = comment.rate.toFloat()
                // A picked comment is marked.
                holder.itemView.isActivated = comment.isDelete
                // A tap picks or unpicks the comment for the action bar (its delete item).
                holder.itemView.setOnClickListener(comment.user?.let { CommentSelectListener(comment, this, position, it) })
            }
        }
    }

    /** [selectedComments] under the name the comment delete callback (MultiTypeCallback kind 8) reads. */
    val selectedItems: SparseIntArray
        get() = selectedComments

    /** After the picked comments were deleted: nothing stays picked and the action bar closes. */
    fun clearSelection() {
        // Same reset as a refresh: the picks, the foreign-pick flag and the action bar all go
        // together.
        prepareRefresh()
    }

    /** A row was appended at [position] (the load row of ixbevio CallbackDispatcher kind 15). */
    fun h(position: Int) {
        notifyItemInserted(position)
    }

    /** A comment was picked or unpicked at [position] (CommentSelectListener): its row is bound again. */
    fun g(position: Int) {
        notifyItemChanged(position)
    }

    companion object {
        /**
         * These must match the CommentModel.type values used for the loading and error rows.
         */
        const val VIEW_TYPE_COMMENT = 0
        const val VIEW_TYPE_LOADING = 1
        const val VIEW_TYPE_RETRY = 2
    }
}
