/*
 * Shows a user's activity rows in a RecyclerView, choosing one of four row layouts per item, and
 * pages through them. getItemViewType picks the layout from the item's type and image.
 * onCreateViewHolder inflates the matching holder and looks up its views, and onBindViewHolder
 * fills them from the same activities list. That list belongs to the caller: reset empties it and
 * rewinds the paging fields, and addData appends a page and announces only the new range. A
 * ScrollListener is attached at construction, but only when the RecyclerView already has a
 * LinearLayoutManager.
 */
package app.callbacks

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import android.view.LayoutInflater
import ir.soldevia.hami.R
import ir.soldevia.hami.model.ActivityModel
import ir.soldevia.hami.model.UserModel
import media.player.StringJoiner
import recycler.BaseAdapter
import recycler.BaseViewHolder

/**
 * activities may be null; getItemCount then reports zero rows, so the RecyclerView never asks this
 * adapter for a view type or a bind, and reset and addData leave it null.
 */
class ActivityAdapter(
    val context: Context,
    val activities: ArrayList<ActivityModel>?,
    recyclerView: RecyclerView,
) : BaseAdapter() {

    /**
     * Both fields are set back to their start values by reset and are not otherwise touched in
     * this file.
     */
    var lastScrollPosition = 0
    var isLoading = false


    /**
     * View-type codes returned by getItemViewType and matched again in onCreateViewHolder and
     * onBindViewHolder; the four values must stay distinct, or two layouts would be treated as one
     * holder type.
     */
    val viewTypeText = 10
    val viewTypeImage = 11
    val viewTypeLoading = 1
    val viewTypeMedia = 2
    val threshold = 2
    /**
     * reset puts this back to 1, so paging starts again from the first page.
     */
    var currentPage = 1

    init {
        // The check runs once, here: with no layout manager yet, or any other kind, no scroll
        // listener is added and a later change of manager does not add one.
        if (recyclerView.layoutManager is LinearLayoutManager) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            recyclerView.addOnScrollListener(
                ScrollListener(
                    this, layoutManager, 0
                )
            )
        }
    }

    override fun getItemCount(): Int {
        return activities?.size ?: 0
    }

    /** Drops every row before page 1 is fetched again. */
    fun reset() {
        // The list is cleared in place, so the list passed to the constructor is emptied too.
        activities?.clear()
        currentPage = 1
        lastScrollPosition = 0
        isLoading = false
        // A full refresh is used because the old row count is already gone after clear, so a
        // removed range cannot be reported.
        notifyDataSetChanged()
    }

    /** Appends a loaded page of activities. */
    fun addData(list: List<ActivityModel>) {
        // With no list, the page is dropped without any notification.
        val rows = activities ?: return
        // The old size is the first new position: with 20 rows and a page of 10, positions 20 to
        // 29 are announced as inserted.
        val start = rows.size
        rows.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    /**
     * Order matters: type 1 always gives the loading row and type 2 the media row, whatever the
     * image; any other type is a text row when image is null and an image row otherwise, so type 0
     * with an image gives viewTypeImage (11).
     */
    override fun getItemViewType(position: Int): Int {
        val activity = activities!![position]
        if (activity.type == 1) {
            return viewTypeLoading
        } else if (activity.type == 2) {
            return viewTypeMedia
        } else if (activity.image == null) {
            return viewTypeText
        } else {
            return viewTypeImage
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder, position: Int,
    ) {
        // Each branch casts to the holder class that onCreateViewHolder builds for that code, so
        // holder.viewType must carry the same four codes.
        val viewType = holder.viewType
        val activity: ActivityModel = activities!![position]
        var user = activity.user
        // A missing user is replaced by an empty UserModel, so the name and image reads below need
        // no null checks.
        if (user == null) {
            user = UserModel()
        }

        if (viewType == viewTypeText) {
            val cardHolder = holder as CardHolder?
            val userDisplayName =
                if (TextUtils.isEmpty(user.name)) user.username else user.name
            // The display name falls back to username when name is empty, and the liked-your-media
            // label is joined after a space.
            val message = StringJoiner.join(
                userDisplayName,
                " ", context.getString(R.string.label_liked_your_media)
            )
            cardHolder!!.nameView.setText(message)
            cardHolder.createdAtView.setText(activity.createdAt)
            // The avatar is cropped to a circle; the same placeholder drawable is shown while
            // loading and on error.
            Glide.with(context).load(user.image)
                .circleCrop().placeholder(R.drawable.ic_place_holder).error(R.drawable.ic_place_holder)
                .into(cardHolder.avatarView)
        } else if (viewType == viewTypeImage) {
            val detailHolder = holder as DetailHolder?
            var message =
                if (TextUtils.isEmpty(user.name)) user.username else StringJoiner.join(
                    user.name,
                    " ", context.getString(R.string.label_photo_activity)
                )
            detailHolder!!.nameView.setText(message)
            detailHolder.createdAtView.setText(activity.createdAt)
            Glide.with(context).load(user.image)
                .circleCrop().placeholder(R.drawable.ic_place_holder).error(R.drawable.ic_place_holder)
                .into(detailHolder.avatarView)

            // The activity's own image goes into the larger media view, with placeholder and error
            // drawables separate from the avatar's.
            Glide.with(context).load(activity.image)
                .placeholder(R.drawable.placeholder).error(R.drawable.placeholder_error)
                .into(detailHolder.mediaImageView)
        } else if (viewType == viewTypeLoading) {
            // Loading and media rows take no data from the activity; binding only makes their
            // single view visible.
            val barHolder = holder as BarHolder?
            barHolder!!.progressBar.setVisibility(View.VISIBLE)
        } else if (viewType == viewTypeMedia) {
            val stickerHolder = holder as StickerHolder?
            stickerHolder!!.stickerView.setVisibility(View.VISIBLE)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int,
    ): BaseViewHolder {
        var holder: BaseViewHolder? = null
        if (viewType == viewTypeText) {
            // Views are looked up once, here, and kept in the holder's fields, so binding never
            // searches the layout.
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_collandroid_text, parent, false)
            val cardHolder = CardHolder(view)
            holder = cardHolder
            cardHolder.nameView = view.findViewById(R.id.text_message)
            cardHolder.createdAtView = view.findViewById(R.id.created_at_view)
            cardHolder.avatarView = view.findViewById(R.id.story_image_view)
        } else if (viewType == viewTypeImage) {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_collandroid_detail, parent, false)
            val detailHolder = DetailHolder(view)
            holder = detailHolder
            detailHolder.nameView = view.findViewById(R.id.text_message)
            detailHolder.createdAtView = view.findViewById(R.id.created_at_view)
            detailHolder.avatarView = view.findViewById(R.id.story_image_view)
            detailHolder.mediaImageView = view.findViewById(R.id.photo_image_view)
        } else if (viewType == viewTypeLoading) {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_collandroid_bar, parent, false)
            val barHolder = BarHolder(view)
            holder = barHolder
            barHolder.progressBar = view.findViewById(R.id.progress_bar)
        } else if (viewType == viewTypeMedia) {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_collandroid_icon, parent, false)
            val stickerHolder = StickerHolder(view)
            holder = stickerHolder
            stickerHolder.stickerView = view.findViewById(R.id.icon_view)
            // Only the media row's view gets a touch listener; the other row types set none here.
            stickerHolder.stickerView.setOnTouchListener(
                ActionTouchListener(
                    0, stickerHolder, this
                )
            )
        }
        // A viewType outside the four codes leaves holder null, and this !! then throws.
        return holder!!
    }
}
