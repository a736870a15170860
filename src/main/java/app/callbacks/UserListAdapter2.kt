/*
 * Backs a RecyclerView of users, where each user row has a follow button and a second button, plus
 * loading and image rows chosen by each model's type. items may stay null until a list is set or
 * addAll creates one, and the item count treats null as empty. That count also decides the
 * footer's visibility in updateFooter. At construction it builds a non-cancelable progress dialog
 * and, for a LinearLayoutManager, registers a ScrollListener with kind 2.
 */
package app.callbacks

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.AlertDialogBuilder
import app.callbacks2.CallbackDispatcher
import ir.soldevia.hami.MyApp
import app.story.MultiActionClickListener
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import ir.soldevia.hami.R
import ir.soldevia.hami.model.UserModel

class UserListAdapter2(
    val context: Context,
    manager: FragmentManager,
    var items: ArrayList<UserModel>?,
    view: RecyclerView,
    val footer: LinearLayout,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type numbers as used by getItemViewType: 1 loading, 2 image, 0 regular; extraViewType
     * is also 2.
     */
    val loadingViewType = 1
    val imageViewType = 2
    val extraViewType = 2
    var defaultViewType = 1
    var loadedPages = 0
    var totalPages = 0
    val progressDialog = AlertDialogBuilder(context).apply { setProgressView() }.setCancelable(false).create()
    var hasMore = false
    var callback: CallbackDispatcher<*>? = null
    /** Item count seen at the last scroll, and how close to the end a scroll asks for more. */
    var totalItemCount = 0
    val visibleThreshold = 5

    // Retrieve the LayoutManager from the RecyclerView. Ensure that it is a LinearLayoutManager.
    // A LinearLayoutManager handles the layout of items in a linear fashion (e.g., vertical or horizontal lists).
        init {
            if (view.layoutManager is LinearLayoutManager) {
                val layoutManager: LinearLayoutManager = view.layoutManager as LinearLayoutManager // Cast the LayoutManager to LinearLayoutManager to access its specific methods and properties.
                view.addOnScrollListener(ScrollListener(adapter=this, layoutManager=layoutManager, kind = 2))
            }
        }


    /** Shows the footer (the list's empty-state view) only while the list has no rows. */
    fun updateFooter() {
        // Reads itemCount, so it must be called again after addAll or any other change to items to
        // keep the footer in step. With null items the footer is shown.
        footer.visibility = if (itemCount == 0) View.VISIBLE else View.GONE
    }

    /**
     * A null list counts as empty, so the !! in getItemViewType and onBindViewHolder is only
     * reached once a list exists.
     */
    override fun getItemCount(): Int {
        return if (items == null) 0 else items!!.size
    }

    /**
     * Type 1 becomes loadingViewType and type 2 imageViewType; any other type is a regular user
     * row.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items!![position]
        if (item.type == 1) return loadingViewType
        // 0 is the view type of a regular user row
        return if (item.type == 2) imageViewType else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = holder.itemViewType
        val item = items!![position]
        if (viewType == 0) {
            val dataHolder = holder as ProfileHolder
            dataHolder.usernameView.text = item.username
            val name = item.name
            dataHolder.nameView.text = name
            dataHolder.nameView.visibility = if (item.name == null) View.GONE else View.VISIBLE
            val image = item.image
            Glide.with(context)
                .load(image)
                .centerCrop()
                .placeholder(R.drawable.default_placeholder)
                .error(R.drawable.default_placeholder)
                .into(dataHolder.avatarView)
            // Shown only when isFollower is false and the id differs from MyApp.currentUser.id.
            // Unlike the mode 0 rows of ModeListAdapter, a follower row hides the button instead
            // of restyling it.
            val followText = if (item.isFollower) View.GONE else if (item.id != MyApp.currentUser.id) View.VISIBLE else View.GONE
            dataHolder.followButton.visibility = followText
            dataHolder.followButton.setOnClickListener(
                MultiActionClickListener( this, item, dataHolder, 1),
            )

            dataHolder.buttonView.setOnClickListener(
                EditorItemClickListener(this, item, position, 1),
            )

        } else if (viewType == loadingViewType) {
            val dataHolder = holder as SpinnerHolder
            dataHolder.spinner.visibility = View.VISIBLE
        } else if (viewType == imageViewType) {
            val dataHolder = holder as PhotoHolder
            dataHolder.photoView.visibility = View.VISIBLE
        }
    }

    /**
     * An unknown view type leaves holder null and the final !! throws, which the three values from
     * getItemViewType avoid.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder? = null
        when (viewType) {
            loadingViewType -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_spinner, parent, false)
                val dataHolder = SpinnerHolder(view)
                dataHolder.spinner = view.findViewById(R.id.progressBar)
                return dataHolder
            }

            imageViewType -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_photo, parent, false)
                val dataHolder = PhotoHolder(view)
                dataHolder.photoView = view.findViewById(R.id.imageView)
                // Photo touches go to ActionTouchListener with kind 1 and this adapter.
                dataHolder.photoView.setOnTouchListener(
                    ActionTouchListener( 1, dataHolder, this),
                )
                return dataHolder
            }

            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_profile, parent, false)
                val dataHolder = ProfileHolder(view)
                dataHolder.usernameView = view.findViewById(R.id.usernameView)
                dataHolder.nameView = view.findViewById(R.id.nameView)
                dataHolder.followButton = view.findViewById(R.id.followLabel)
                dataHolder.avatarView = view.findViewById(R.id.avatarView)
                dataHolder.buttonView = view.findViewById(R.id.buttonView)
                return dataHolder
            }
        }

        return holder!!
    }




    /** Appends a loaded page of users at the end of the list and shows them. */
    fun addAll(list: List<UserModel>) {
        // Creates and stores an empty list on first use; the local name shadows the property but
        // refers to the same list that getItemCount reads. With 0 rows and 15 new ones, positions
        // 0 to 14 are reported. The footer is not updated here.
        val items = items ?: ArrayList<UserModel>().also { items = it }
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }
}
