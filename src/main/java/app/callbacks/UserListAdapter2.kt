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
import com.google.android.material.datepicker.f_2
import ir.soldevia.hami.R
import ir.soldevia.hami.model.UserModel

/**
 * Adapter for a paged user list. Rows whose model type is 1 show a spinner, type 2 show an image
 * row, and every other type shows a profile row with view type 0.
 */
class UserListAdapter2(
    val context: Context,
    manager: FragmentManager,
    var items: ArrayList<UserModel>?,
    view: RecyclerView,
    val footer: LinearLayout,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val loadingViewType = 1
    val imageViewType = 2
    /**
     * Equal to imageViewType, so it can never be told apart from an image row in getItemViewType
     * or onCreateViewHolder.
     */
    val extraViewType = 2
    var defaultViewType = 1
    var loadedPages = 0
    var totalPages = 0
    /**
     * Built once per adapter and not cancelable, so whoever shows it has to dismiss it.
     */
    val progressDialog = AlertDialogBuilder(context).apply { setProgressView() }.setCancelable(false).create()
    var hasMore = false
    var callback: CallbackDispatcher? = null

    // Retrieve the LayoutManager from the RecyclerView. Ensure that it is a LinearLayoutManager.
    // A LinearLayoutManager handles the layout of items in a linear fashion (e.g., vertical or horizontal lists).
        init {
            // The scroll listener is attached only for a LinearLayoutManager. With any other
            // layout manager nothing is attached here.
            if (view.layoutManager is LinearLayoutManager) {
                val layoutManager: LinearLayoutManager = view.layoutManager as LinearLayoutManager // Cast the LayoutManager to LinearLayoutManager to access its specific methods and properties.
                view.l(ScrollListener(adapter=this, layoutManager=layoutManager, mode = 2))
            }
        }


    override fun getItemCount(): Int {
        // A null list counts as empty, so a null list shows no rows.
        return if (items == null) 0 else items!!.size
    }

    override fun getItemViewType(position: Int): Int {
        // Unlike getItemCount, this assumes items is non-null. RecyclerView only calls it for
        // positions below getItemCount, which is 0 when the list is null.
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
            // Visibility is reset on every bind because holders are recycled. Otherwise a row with
            // no name could keep text and visibility left over from an earlier user.
            dataHolder.nameView.visibility = if (item.name == null) View.GONE else View.VISIBLE
            val image = item.image
            com.bumptech.glide.b_2.e(context)
                .p(image)
                .d()
                .p(R.drawable.default_placeholder)
                .i(R.drawable.default_placeholder)
                .I(dataHolder.avatarView)
            // The follow label shows only when the user is not already a follower and is not the
            // signed-in user. Both other cases hide it.
            val followText = if (item.isFollower) View.GONE else if (item.id != MyApp.currentUser.id) View.VISIBLE else View.GONE
            dataHolder.followLabel.visibility = followText
            dataHolder.followLabel.setOnClickListener(
                MultiActionClickListener( this, item, dataHolder, 1),
            )

            // The captured position can go stale if rows are inserted or removed without a rebind.
            dataHolder.buttonView.setOnClickListener(
                EditorItemClickListener(this, item, position, 1),
            )

        } else if (viewType == loadingViewType) {
            val dataHolder = holder as SpinnerHolder
            dataHolder.progressBar.visibility = View.VISIBLE
        } else if (viewType == imageViewType) {
            val dataHolder = holder as PhotoHolder
            dataHolder.imageView.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder? = null
        when (viewType) {
            loadingViewType -> {
                val view = f_2.g(parent, R.layout.item_spinner, parent, false)
                val dataHolder = SpinnerHolder(view)
                dataHolder.progressBar = view.findViewById(R.id.progressBar)
                return dataHolder
            }

            imageViewType -> {
                val view = f_2.g(parent, R.layout.item_photo, parent, false)
                val dataHolder = PhotoHolder(view)
                dataHolder.imageView = view.findViewById(R.id.imageView)
                dataHolder.imageView.setOnTouchListener(
                    ActionTouchListener( 1, dataHolder, this),
                )
                return dataHolder
            }

            0 -> {
                val view = f_2.g(parent, R.layout.item_profile, parent, false)
                val dataHolder = ProfileHolder(view)
                dataHolder.usernameView = view.findViewById(R.id.usernameView)
                dataHolder.nameView = view.findViewById(R.id.nameView)
                dataHolder.followLabel = view.findViewById(R.id.followLabel)
                dataHolder.avatarView = view.findViewById(R.id.avatarView)
                dataHolder.buttonView = view.findViewById(R.id.buttonView)
                return dataHolder
            }
        }

        // Reached only for a view type none of the branches create. holder is still null there, so
        // this throws NullPointerException.
        return holder!!
    }



}
