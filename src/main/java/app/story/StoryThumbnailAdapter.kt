package app.story

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.misc.MediaUtils
import com.bumptech.glide.Glide
import ir.soldevia.hami.R
import ir.soldevia.hami.activity.ShowStoryActivity
import ir.soldevia.hami.model.MediaModel

/**
 * The thumbnail strip of ShowStoryActivity: one cell per media of the story, in the order of the
 * pager's pages ([items] is the activity's media list). Outside highlight mode the first entry is
 * the empty media the activity puts in front: its cell adds a media from the gallery (the result
 * comes back to the activity with request 107). A tap on another cell shows that media's page.
 */
class StoryThumbnailAdapter(
    val activity: ShowStoryActivity,
    items: ArrayList<MediaModel>?,
) : RecyclerView.Adapter<StoryThumbnailAdapter.ThumbnailHolder>() {

    /**
     * A null list gives no cells.
     */
    var items: ArrayList<MediaModel> = items ?: ArrayList()

    class ThumbnailHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.story_thumb)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailHolder =
        ThumbnailHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_story_thumbnail, parent, false))

    override fun onBindViewHolder(holder: ThumbnailHolder, position: Int) {
        if (isAddCell(position)) {
            // Clearing first stops a pending load for a recycled cell from replacing the add icon.
            Glide.with(activity).clear(holder.imageView)
            holder.imageView.scaleType = ImageView.ScaleType.CENTER
            holder.imageView.setBackgroundResource(R.color.story_thumb_add)
            holder.imageView.setImageResource(android.R.drawable.ic_input_add)
        } else {
            holder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            // The add cell's background is removed, since this view may have been the add cell
            // before.
            holder.imageView.background = null
            Glide.with(activity).load(items[position].image).centerCrop().into(holder.imageView)
        }
        holder.itemView.setOnClickListener {
            // The position is read at tap time, since the row may have moved since this bind.
            val at = holder.bindingAdapterPosition
            // A tap while the row is being removed or before layout has no position and is
            // ignored.
            if (at == RecyclerView.NO_POSITION) return@setOnClickListener
            if (isAddCell(at)) {
                MediaUtils.pickGalleryImageForActivity(activity)
            } else {
                activity.binding.storyList.smoothScrollToPosition(at)
                // Cells and pager pages share order, so the same index selects the page.
                activity.binding.viewPager.currentItem = at
            }
        }
    }

    /** The first cell adds a media, unless the story is a highlight (which has no empty entry). */
    private fun isAddCell(position: Int): Boolean = !activity.highlight && position == 0
}
