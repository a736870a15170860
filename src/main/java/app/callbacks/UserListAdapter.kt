package app.callbacks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.AdapterListener
import com.bumptech.glide.Glide
import ir.soldevia.hami.R
import ir.soldevia.hami.model.UserModel

/**
 * Paged list of users (a media's viewers). Rows of type 0 are users, type 1 is the trailing
 * loading row while the next page loads, type 2 the trailing retry row after it failed. The list
 * asks [loadMoreListener] for the next page once its end scrolls into view.
 */
class UserListAdapter(
    val context: Context,
    val items: MutableList<UserModel>,
    recyclerView: RecyclerView,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The same list as [items], under the name the load-more callback uses. */
    val users: MutableList<UserModel>
        get() = items

    var isLoading = false
    var currentPage = 1
    var lastPage = 0

    /** The last page, as the scroll listener reads it. */
    var totalPages: Int
        get() = lastPage
        set(value) {
            lastPage = value
        }

    var totalItemCount = 0
    val visibleThreshold = 5
    var loadMoreListener: AdapterListener? = null

    init {
        recyclerView.addOnScrollListener(
            ScrollListener(this, recyclerView.layoutManager as LinearLayoutManager?, 6)
        )
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> {
                val view = inflater.inflate(R.layout.item_spinner, parent, false)
                SpinnerHolder(view).apply { spinner = view.findViewById(R.id.progressBar) }
            }

            2 -> {
                val view = inflater.inflate(R.layout.item_photo, parent, false)
                val holder = UserListRetryHolder(view)
                holder.retryIcon = view.findViewById(R.id.imageView)
                holder.retryIcon.setOnTouchListener(ActionTouchListener(6, holder, this))
                holder
            }

            else -> {
                val view = inflater.inflate(R.layout.item_profile, parent, false)
                ProfileHolder(view).apply {
                    avatarView = view.findViewById(R.id.avatarView)
                    nameView = view.findViewById(R.id.nameView)
                    followButton = view.findViewById(R.id.followLabel)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is ProfileHolder) return
        val user = items[position]
        holder.nameView.text = user.name ?: user.username
        holder.followButton.visibility = View.GONE
        Glide.with(context)
            .load(user.image)
            .circleCrop()
            .placeholder(R.drawable.default_placeholder)
            .error(R.drawable.default_placeholder)
            .into(holder.avatarView)
    }
}
