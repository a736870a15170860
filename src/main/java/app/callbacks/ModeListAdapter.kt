/*
 * Backs a RecyclerView in one of two modes chosen by the constructor. Mode 0 shows user rows with
 * a follow button. Mode 1 shows media rows with a date caption and a selection check mark. Both
 * modes share the items list, the view type numbers and the create and bind paths, which branch on
 * mode. selectedItems holds a progress dialog in mode 0 and a SparseBooleanArray of selected media
 * ids in mode 1. Each constructor attaches a ScrollListener when the list uses a
 * LinearLayoutManager, and pages arrive through addAll or appendMedia.
 */
package app.callbacks

import android.app.ActivityManager
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.AlertDialogBuilder
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import app.listeners.AdapterListener
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer
import ir.soldevia.hami.MyApp
import app.story.MultiActionClickListener
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import ir.soldevia.hami.R
import ir.soldevia.hami.model.MediaModel
import ir.soldevia.hami.model.UserModel
import java.util.regex.Pattern

class ModeListAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 0 for the user list built by the first constructor, 1 for the media list built by the
     * second; each overridden method branches on it.
     */
    val mode: Int
    /**
     * The constructors cast the caller's list instead of copying it, so rows added here also
     * appear in that list. Its entries must be UserModel in mode 0 and MediaModel in mode 1, or
     * the casts in getItemViewType throw.
     */
    val items: ArrayList<Any>
    val context: Context

    /**
     * In mode 0, selectedItems receives a non-cancelable progress-view dialog rather than a
     * selection map, and the ScrollListener gets kind 3.
     */
    constructor(context: Context, manager: FragmentManager, items: ArrayList<*>, view: RecyclerView) {
        this.mode = 0
        this.context = context
        this.items = items as ArrayList<Any>
        val progressDialog = AlertDialogBuilder(context).apply { setProgressView() }.setCancelable(false).create()
        this.selectedItems = progressDialog
        if (view.layoutManager is LinearLayoutManager) {
            val layoutManager: LinearLayoutManager = view.layoutManager as LinearLayoutManager
            view.addOnScrollListener(ScrollListener(this, layoutManager, 3))
        }
    }

    /**
     * Mode 1 starts with an empty selection map. If the device reports an OpenGL ES version below
     * 2.0, it throws IllegalStateException before any scroll listener is attached; otherwise it
     * registers one with kind 4.
     */
    constructor(context: Context, items: ArrayList<*>, view: RecyclerView) {
        this.mode = 1
        this.context = context
        this.items = items as ArrayList<Any>
        selectedItems = SparseBooleanArray()
        if ((context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).deviceConfigurationInfo.reqGlEsVersion < 0x00020000) {
            throw IllegalStateException("OpenGL ES 2.0 is not supported on this phone.")
        }
        val filter = GPUImageFilter()
        GPUImageRenderer(filter)
        if (view.layoutManager is LinearLayoutManager) {
            val layoutManager = view.layoutManager as LinearLayoutManager
            view.addOnScrollListener(ScrollListener(this, layoutManager, 4))
        }
    }

    /**
     * Acts only while hasMore is true, turning the last row into a MediaModel of type 2, which
     * getItemViewType maps to imageViewType. It needs a non-empty list, since index is -1
     * otherwise and the assignment throws. It also needs a mode 1 adapter, since mode 0 casts
     * every row to UserModel.
     */
    fun replaceLastWithPlaceholder() {
        if (hasMore) {
            val index=items.size - 1
            items[index]=MediaModel(type = 2)
            notifyItemChanged(index)
        }
    }

    /** Redraws the rows after a selection changed, so each row's check mark follows its model. */
    fun refreshSelection() {
        notifyDataSetChanged()
    }

    /**
     * Every incoming item with isSelected true is put into the selection map under its id,
     * overwriting any entry with the same id, so getSelectedIds includes pre-selected items. The
     * cast ties this method to mode 1, and the whole list is redrawn, not only the new range.
     */
    fun appendMedia(list: List<MediaModel>) {
        items.addAll(list)
        val selectedList = list.filter { it.isSelected }
        (selectedItems as SparseBooleanArray).apply {
            selectedList.forEach { put(it.id, true) }
        }
        notifyDataSetChanged()
    }

    /**
     * The create and bind methods handle only 0, loadingViewType and imageViewType; extraViewType
     * has the same value as imageViewType.
     */
    val loadingViewType = 1
    val imageViewType = 2
    val extraViewType = 2
    var defaultViewType = 1
    var pageIndex = 0
    var pageCount = 0
    var hasMore = false
    var listener: AdapterListener? = null
    /** Item count seen at the last scroll, and how close to the end a scroll asks for more. */
    var totalItemCount = 0
    val visibleThreshold = 5
    /**
     * Its type depends on the constructor, so every cast to SparseBooleanArray in this class
     * throws ClassCastException on a mode 0 adapter.
     */
    val selectedItems: Any

    override fun getItemCount(): Int {
        if (mode == 0) {
            return  items.size
        } else {
            return  items.size
        }

    }

    /**
     * Type 1 maps to loadingViewType (1), type 2 to imageViewType (2) and any other type to 0. The
     * same rule holds in both modes; only the model class differs.
     */
    override fun getItemViewType(position: Int): Int {
        // 0 is the view type of a regular row
        if (mode == 0) {
            val item = items[position] as UserModel
            if (item.type == 1) return loadingViewType
            return if (item.type == 2) imageViewType else 0
        } else {
            val item = items[position] as MediaModel
            if (item.type == 1) return loadingViewType
            return if (item.type == 2) imageViewType else 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = holder.itemViewType
        if (mode == 0) {
            val item = items[position] as UserModel
            if (viewType == 0) {
                val dataHolder = holder as ActionHolder
                dataHolder.titleView.text = item.username
                dataHolder.subtitleView.text = item.name
                dataHolder.subtitleView.visibility =
                    if (item.name == null) View.GONE else View.VISIBLE
                val image = item.image
                Glide.with(context)
                    .load(image)
                    .centerCrop()
                    .placeholder(R.drawable.default_placeholder)
                    .error(R.drawable.default_placeholder)
                    .into(dataHolder.iconView)
                // Hidden on the current user's own row, matched by id against MyApp.currentUser.
                var followText = View.GONE
                if (item.id != MyApp.currentUser.id) followText = View.VISIBLE
                dataHolder.actionButton.visibility = followText
                // Both branches set text, text color, stroke width and background tint, so a
                // recycled holder keeps nothing from its previous row. The follower outline is 1
                // dp from the system density, e.g. 1 × 2.75 = 2 px after toInt truncates, on a
                // transparent fill. Otherwise the fill is the secondary color, with white text and
                // no stroke.
                if (item.isFollower) {
                    dataHolder.actionButton.setText(R.string.following)
                    dataHolder.actionButton
                        .setStrokeWidth((1 * Resources.getSystem().displayMetrics.density).toInt() as Int)
                    dataHolder.actionButton.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.secondary,
                        ),
                    )
                    val color = Color.TRANSPARENT
                    dataHolder.actionButton.setBackgroundTintList(ColorStateList.valueOf(color))
                } else {
                    dataHolder.actionButton.setText(R.string.follow)
                    dataHolder.actionButton.setTextColor(Color.WHITE)
                    dataHolder.actionButton.setStrokeWidth((0 * Resources.getSystem().displayMetrics.density).toInt())
                    dataHolder.actionButton.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.secondary))
                }
                dataHolder.actionButton.setOnClickListener(
                    MultiActionClickListener(  this, item, dataHolder, 2),
                )
            } else if (viewType == loadingViewType) {
                val dataHolder = holder as ProgressHolder
                dataHolder.progressBar.visibility = View.VISIBLE
            } else if (viewType == imageViewType) {
                val dataHolder = holder as BannerHolder
                dataHolder.bannerView.visibility = View.VISIBLE
            }
        } else {
            val item = items[position] as MediaModel
            if (viewType == 0) {
                val dataHolder = holder as RowHolder
                // For a date "a b" the pieces give "\n     a\n     b\n     ". trimIndent drops the
                // blank first and last lines and the common five-space indent, leaving "a\nb". A
                // null date fails at the !!, and fewer than two pieces fail at index 1.
                val date = splitDate(item.date)
                var d = "" +
                    "\n     " + date!!.toTypedArray()[0] +
                    "\n     " + date.toTypedArray()[1] +
                    "\n     "
                d = d.trimIndent()
                dataHolder.titleView.text = d
                Glide.with(context)
                    .asBitmap()
                    .load(item.image)
                    .placeholder(R.color.item_image_placeholder)
                    .error(R.color.item_image_placeholder)
                    .into(dataHolder.iconView)

                // A second request decodes the thumbnail at only 2×2 pixels and hands the bitmap
                // to ThumbnailTarget, together with the item, this adapter and the holder.
                val requestBuilder = Glide.with(context).asBitmap().load(item.thumbnail).override(2, 2)
                requestBuilder.into(ThumbnailTarget(item, this, dataHolder, 0))

                // The check mark follows item.isSelected, not the selection map. Each branch sets
                // the overlay visibility, the check image and its background, so a recycled row
                // shows no stale state.
                val selected = item.isSelected
                val selectionLayout = dataHolder.divider
                val checkIcon = dataHolder.badgeView
                if (!selected) {
                    selectionLayout.visibility = View.GONE
                    checkIcon.setImageResource(0)
                    checkIcon.setBackgroundResource(R.drawable.check_outline_shape)
                } else {
                    checkIcon.setImageResource(R.drawable.ic_done)
                    selectionLayout.visibility = View.VISIBLE
                    checkIcon.setBackgroundResource(R.drawable.check_shape)
                }
                dataHolder.container.setOnClickListener(
                    MultiActionClickListener( item, this, dataHolder, 3),
                )
            } else if (viewType == loadingViewType) {
                val dataHolder = holder as TrackHolder
                dataHolder.progressBar.visibility = View.VISIBLE
            } else if (viewType == imageViewType) {
                val dataHolder = holder as IconHolder
                dataHolder.iconView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Splits at every single space. No space gives one piece, consecutive spaces leave interior
     * empty pieces, and trailing empty pieces are dropped, so "a  b " yields ["a", "", "b"]. Null
     * text returns null, and empty or all-space text returns an empty list.
     */
    private fun splitDate(text: CharSequence?): Collection<String?>? {
        if (text == null) return null
        // Compile regex pattern for spaces
        val compiledPattern = Pattern.compile(" ")

        // Split the text using the compiled pattern
        var result: Array<CharSequence?> = arrayOfNulls<CharSequence>(0)
        val matcher = compiledPattern.matcher(text)
        if (!matcher.find()) {
            // No spaces found, keep the text as the single element

            result = arrayOf<CharSequence?>(
                text.toString().substring(0, text.length),
            )
        } else {
            var pieces = 0
            var pos: Int
            val list = ArrayList<CharSequence?>(10)

            // Search for the next instance of the pattern
            do {
                // Extract one piece
                pos = matcher.start()
                list!!.add(text.subSequence(pieces, pos))

                // Move to the end of the pattern
                pieces = matcher.end()
            } while (matcher.find())

            // Extract last piece
            list.add(text.subSequence(pieces, text.length))

            // Convert the list to an array
            result = arrayOfNulls<CharSequence>(list.size)
            result = list!!.toArray(result)
        }

        // Filter out empty entries at the end
        var filteredList: MutableList<String?> = result.map { it.toString() }.toMutableList()
        // Ends as the index of the last non-empty piece, or -1 when every piece is empty, so the
        // subList below keeps everything up to and including it.
        var lastEmptyIndex = -1
        for (i in filteredList.indices.reversed()) {
            if (filteredList[i]!!.isNotEmpty()) {
                lastEmptyIndex = i
                break
            }
        }

        // Keep the elements from the start up to the last non-empty one
        filteredList = filteredList.subList(0, lastEmptyIndex + 1)

        // Return the filtered strings
        return filteredList
    }

    /**
     * Each mode builds its own holder classes for spinner, photo and regular rows. A view type
     * other than 0, 1 or 2 leaves holder null and the final !! throws, though getItemViewType
     * returns only those three.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder? = null
        if (mode == 0) {
            when (viewType) {
                loadingViewType -> {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_spinner, parent, false)
                    val dataHolder = ProgressHolder(view)
                    dataHolder.progressBar = view.findViewById(R.id.progressBar)
                    return dataHolder
                }

                imageViewType -> {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_photo, parent, false)
                    val dataHolder = BannerHolder(view)
                    dataHolder.bannerView = view.findViewById(R.id.imageView)
                    // Photo touches go to ActionTouchListener with kind 2 here and kind 4 in mode
                    // 1.
                    dataHolder.bannerView.setOnTouchListener(
                        ActionTouchListener( 2, dataHolder, this),
                    )
                    return dataHolder
                }

                0 -> {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_user_badge, parent, false)
                    val dataHolder = ActionHolder(view)
                    dataHolder.titleView = view.findViewById(R.id.usernameView)
                    dataHolder.subtitleView = view.findViewById(R.id.nameView)
                    dataHolder.iconView = view.findViewById(R.id.avatarView)
                    dataHolder.actionButton = view.findViewById(R.id.followButton)
                    return dataHolder
                }
            }
        } else {
            when (viewType) {
                loadingViewType -> {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_spinner, parent, false)
                    val dataHolder = TrackHolder(view)
                    dataHolder.progressBar = view.findViewById(R.id.progressBar)
                    return dataHolder
                }

                imageViewType -> {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_photo, parent, false)
                    val dataHolder = IconHolder(view)
                    dataHolder.iconView = view.findViewById(R.id.imageView)
                    dataHolder.iconView.setOnTouchListener(
                        ActionTouchListener( 4, dataHolder, this),
                    )
                    return dataHolder
                }

                0 -> {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_media_alt, parent, false)
                    val dataHolder = RowHolder(view)
                    dataHolder.titleView = view.findViewById(R.id.titleView)
                    dataHolder.iconView = view.findViewById(R.id.thumbnailView)
                    dataHolder.badgeView = view.findViewById(R.id.checkIconView)
                    dataHolder.container = view.findViewById(R.id.contentLayout)
                    dataHolder.divider = view.findViewById(R.id.selectionView)
                    return dataHolder
                }
            }
        }

        return holder!!
    }


    /**
     * SparseBooleanArray keeps its keys in ascending order, so this picks the loaded item with the
     * smallest selected id and parses its image. It returns null when nothing is selected, when no
     * loaded item has that id or when its image is null. The cast ties it to mode 1.
     */
    fun getFirstSelectedUri(): Uri? {
        var result: Uri? = null
        val selected = selectedItems as SparseBooleanArray
        if (selected.size() == 0) return null
        val items = items as List<MediaModel>

        val firstSelected = items.find { it.id == selected.keyAt(0) }

        val image = firstSelected?.image
        if (image != null) {
            result = Uri.parse(image)
        }
        return result
    }



    /**
     * Collects every key in ascending order without checking the stored boolean, so an id stored
     * as false is returned too.
     */
    fun getSelectedIds(): ArrayList<Int> {
        val ids = ArrayList<Int>()

        val selected = selectedItems as SparseBooleanArray
        // Loop through all items in the SparseBooleanArray
        var i = 0
        while (i < selected.size()) {
            val key = selected.keyAt(i)
            val value = selected.valueAt(i)
            ids.add(key)
            i++
        }
        return ids
    }



    /** Appends a loaded page of rows (users in mode 0, media in mode 1) and shows them. */
    fun addAll(list: List<Any>) {
        // Inserting at the old size leaves existing positions alone: with 20 rows and 10 new ones,
        // positions 20 to 29 are reported. Unlike appendMedia, the selection map is not updated.
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }
}
