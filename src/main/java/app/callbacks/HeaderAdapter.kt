/*
 * Binds the stories list to a RecyclerView row of story avatars, choosing a layout per item from
 * StoryModel.type: 1 gives a small progress item, 2 gives an add item, and any other value gives
 * an avatar. When showAddStory is set, appendItems keeps an empty model at index 0, and the bind
 * step draws that slot as the "your story" item with an add icon. Other avatars get colored ring
 * ends, a status, a Glide image and a name. Touch handling is passed to StoryTouchListener and
 * ActionTouchListener, which receive this adapter, so public fields such as selectable,
 * longPressed and pendingAction are state kept on the adapter.
 */
package app.callbacks

import android.view.LayoutInflater
import androidx.core.graphics.drawable.DrawableCompat

import app.ixbevio.callbacks.PlayerTaskRunnable
import app.loading.LoadingStatus as ProductStatus
import app.ui.RepProfileCallback
import app.dialog.AlertDialogBuilder
import androidx.core.content.ContextCompat as ContextCompatHelper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import ir.soldevia.hami.R
import ir.soldevia.hami.model.StoryModel

/**
 * Three view types:
 * 0 : a story item (at position 0 the "your story" item when [showAddStory] is set)
 * VIEW_TYPE_PROGRESS : small progress item
 * VIEW_TYPE_ADD : add a story
 */
class HeaderAdapter(
    val activity: FragmentActivity,
    recyclerView: RecyclerView,
    val showAddStory: Boolean,
    val clickListener: (StoryModel, Int, String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backs getItemCount and getItemViewType directly, so adapter positions equal list indexes;
     * with showAddStory set, index 0 is the "your story" slot rather than a real story.
     */
    val stories: MutableList<StoryModel> = ArrayList()
    /**
     * These equal the StoryModel.type values that getItemViewType maps; any other type falls to
     * view type 0.
     */
    private val VIEW_TYPE_PROGRESS = 1
    private val VIEW_TYPE_ADD = 2

    var isLoadingMore = false
    private var placeholdersAdded = false

    var loadedStoryCount = 0
    var maxStoryCount = 0
    /** Item count seen at the last scroll, and how close to the end a scroll asks for more. */
    var totalItemCount = 0
    val visibleThreshold = 5

    @JvmField
    val handler = Handler()

    @JvmField
    var pendingAction: PlayerTaskRunnable? = null

    /**
     * Built once during construction, so the activity passed in must already be usable at that
     * point.
     */
    val loadingDialog =
        AlertDialogBuilder(activity).apply {
            setProgressView()
            setCancelable(false)
        }.create()

    /** While set, taps pick stories for the open media sheet instead of opening them. */
    var selectable = false
    /** Set once a long press has opened the story menu, so the tap that ends it opens nothing. */
    var longPressed = false

    var headerCount = 1
    val footerCount = 2

    @JvmField
    var initialIndex = 0

    @JvmField
    var isPaused = false
    var storyViewer: RepProfileCallback? = null

    init {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            // A scroll listener is added only for a LinearLayoutManager; any other manager, or
            // none, leaves the list without one.
            recyclerView.addOnScrollListener(ScrollListener(this, layoutManager, 5))
        }
    }

    /**
     * Clears the loading state of the last story marked as loading and notifies that item changed.
     * An item at index 0 is left untouched.
     */
    fun clearLoadingState() {
        val index = stories.indexOfLast { it.loading }
        // indexOfLast returns -1 when nothing is loading, and the check also skips index 0; for
        // example, with loading set at 0 and 3, only index 3 is cleared.
        if (index > 0) {
            stories[index].loading = false
            notifyItemChanged(index)
        }
    }

    fun appendItems(newItems: List<StoryModel>) {
        if (showAddStory) {
            // Seeds the slot that onBindViewHolder draws as "your story" at position 0.
            if (stories.isEmpty()) {
                stories.add(0, StoryModel())
            }
            // For example, the first call with an empty page gives [slot] and then [slot, p, p, p,
            // p], so the row is not empty before real stories arrive.
            if (stories.size == 1 && newItems.isEmpty() && !placeholdersAdded) {
                addPlaceholders()
            }
        }

        stories.addAll(newItems)
        // Rebinds every item, which also refreshes the positions captured by each
        // StoryTouchListener.
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder?
        if (viewType == 0) {
            val itemView = LayoutInflater.from(parent.context).inflate(2131558609, parent, false)
            val holder = LoadingOverlayHolder(itemView)
            viewHolder = holder
            holder.frameView = itemView.findViewById(2131362482)
            holder.loadingView = itemView.findViewById(2131362634)
            holder.imageView = itemView.findViewById(2131362632)
            holder.titleView = itemView.findViewById(2131363377)
            holder.loadingView.setStrokeWidth(0.032f)
            holder.loadingView.setStrokeIncrease(0.025f)
        } else if (viewType == VIEW_TYPE_PROGRESS) {
            val itemView = LayoutInflater.from(parent.context).inflate(ir.soldevia.hami.R.layout.item_progressbar_small, parent, false)
            val holder = SmallLoaderHolder(itemView)
            viewHolder = holder
            holder.progressBar = itemView.findViewById(ir.soldevia.hami.R.id.pb_load_more)
        } else if (viewType == VIEW_TYPE_ADD) {
            val itemView = LayoutInflater.from(parent.context).inflate(ir.soldevia.hami.R.layout.item_add_story_new, parent, false)
            val holder = GalleryHolder(itemView)
            viewHolder = holder
            holder.imageView = itemView.findViewById(ir.soldevia.hami.R.id.iv_story)
            holder.imageView.setOnTouchListener(ActionTouchListener(5, holder, this))
        } else {
            viewHolder = null
        }
        // If getItemViewType returns a type not handled above, viewHolder stays null and this line
        // throws a NullPointerException.
        return viewHolder!!
    }

    override fun getItemCount(): Int {
        return stories.size
    }

    override fun getItemViewType(position: Int): Int {
        if (stories[position].type == 1) return VIEW_TYPE_PROGRESS
        if (stories[position].type == 2) return VIEW_TYPE_ADD
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = holder.itemViewType
        val storyItem = stories[position]

        if (type == 0) {
            val story = storyItem
            val loadingHolder = holder as LoadingOverlayHolder

            val titleView = loadingHolder.titleView
            // With showAddStory set, position 0 always gets the add-icon look, whatever its model
            // holds.
            if (position == 0 && showAddStory) {
                titleView.setText(R.string.your_story)
                setHolderLoadingState(loadingHolder, true)
            } else {
                setHolderLoadingState(loadingHolder, false)
                val user = story.user
                // Despite its name, this is true only when a user is present and has not viewed
                // the story; in that case the ring gets the two unviewed colors, and otherwise
                // both ends use the same fixed color.
                val isViewed = user != null && !user.isViewed
                val context: Context = activity
                val strokeUnviewed = if (isViewed) ContextCompatHelper.getColor(
                    context,
                    ir.soldevia.hami.R.color.color_story_unviewed_2
                ) else -0x333334
                loadingHolder.loadingView.setStartColor(strokeUnviewed)
                loadingHolder.loadingView.setEndColor(
                    if (isViewed) ContextCompatHelper.getColor(
                        context,
                        ir.soldevia.hami.R.color.color_story_unviewed_1
                    ) else -0x333334
                )

                // Loading takes priority; otherwise, a null user or a false isViewed gives
                // UNCLICKED.
                loadingHolder.loadingView.setStatus(
                    if (story.loading) ProductStatus.LOADING else if (storyItem.user?.isViewed == true) ProductStatus.CLICKED else ProductStatus.UNCLICKED
                )

                Glide.with(context)
                    .load(story.image)
                    .placeholder(ir.soldevia.hami.R.drawable.default_story_profile)
                    .error(ir.soldevia.hami.R.drawable.default_story_profile)
                    .into(loadingHolder.loadingView)

                // A model with id 0, such as a placeholder, shows no name; a real id with a null
                // name falls back to the "user" string.
                val username = if (story.id != 0) {
                    if (story.name != null) story.name else context.getString(R.string.user)
                } else null
                titleView.text = username

                // Holders are recycled, so a filter set on an earlier bind is cleared here.
                loadingHolder.loadingView.setColorFilter(null)

                val visibility =
                    (if (!story.isSelected) View.GONE else View.VISIBLE)
                // This runs after setHolderLoadingState(false) has hidden imageView, so it decides
                // the final visibility: the overlay shows only for selected stories.
                loadingHolder.imageView.visibility = visibility

                // This is replaced on every avatar bind, so it holds only the most recently bound
                // holder; it is created here but not posted.
                pendingAction = PlayerTaskRunnable(12, this, holder)
            }
            // The position is captured at bind time and stays correct only until items move
            // without a rebind.
            val onClickListener: View.OnTouchListener =
                StoryTouchListener(this, storyItem, position, holder)
            loadingHolder.frameView.setOnTouchListener(onClickListener)

        } else if (type == VIEW_TYPE_PROGRESS) {
            (holder as SmallLoaderHolder).progressBar.visibility = View.VISIBLE
        } else if (type == VIEW_TYPE_ADD) {
            (holder as GalleryHolder).imageView.visibility = View.VISIBLE
        }
    }

    /**
     * Inserting at 1 through 4 needs at least one item already present; appendItems calls this
     * only when the size is 1.
     */
    fun addPlaceholders() {
        stories.add(1, StoryModel())
        stories.add(2, StoryModel())
        stories.add(3, StoryModel())
        stories.add(4, StoryModel())
    }

    private fun setHolderLoadingState(holder: LoadingOverlayHolder, isLoading: Boolean) {
        // True gives the add look: the ring is hidden, and the icon is wrap-content, add-shaped
        // and theme-tinted. False gives a full-size pause overlay with the playing background.
        holder.loadingView.visibility = if (isLoading) View.GONE else View.VISIBLE

        val view = holder.imageView
        view.visibility = if (isLoading) View.VISIBLE else View.GONE
        view.setImageResource(if (isLoading) R.drawable.ic_add_24_2 else R.drawable.ic_pause_24)
        view.setBackgroundResource(if (isLoading) R.drawable.background_add_story else R.drawable.background_playing_story)

        val params = view.layoutParams as FrameLayout.LayoutParams
        params.width = if (isLoading) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        params.height = if (isLoading) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        view.layoutParams = params

        if (isLoading) {
            val typedValue = TypedValue()
            val theme = view.context.theme
            // If the attribute does not resolve, the add icon keeps no filter from this step.
            if (theme.resolveAttribute(androidx.appcompat.R.attr.colorControlNormal, typedValue, true)) {
                view.setColorFilter(ContextCompatHelper.getColor(view.context, typedValue.resourceId), PorterDuff.Mode.SRC_IN)
            }
        } else {
            // The add icon's filter from an earlier bind would override the white tint.
            view.clearColorFilter()
            val drawable = view.drawable
            val wrapped = DrawableCompat.wrap(drawable)
            wrapped.setTint(Color.WHITE)
        }
    }
}
