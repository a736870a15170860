/*
 * A paged row of story circles fed by PagingDataAdapter, which diffs pages with DIFF. Each bind
 * takes the story's own name and image, or else its user's, loads the image cropped to a circle,
 * shows seen stories at half opacity and passes taps to onClick.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import ir.soldevia.hami.R
import ir.soldevia.hami.model.StoryModel

/**
 * The home screen's paged stories row (GET story, page by page): one avatar circle per user story,
 * dimmed once seen; a tap hands the story to [onClick].
 */
class StoryAdapter(val onClick: (StoryModel) -> Unit) :
    PagingDataAdapter<StoryModel, StoryAdapter.StoryHolder>(DIFF) {

    class StoryHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ShapeableImageView = view.findViewById(R.id.storyAvatar)
        val name: TextView = view.findViewById(R.id.storyName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryHolder =
        StoryHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_story_circle, parent, false))

    override fun onBindViewHolder(holder: StoryHolder, position: Int) {
        // getItem gives null for a placeholder that is not loaded yet; such a row keeps whatever
        // its recycled holder showed.
        val story = getItem(position) ?: return
        holder.name.text = story.name ?: story.user?.name
        Glide.with(holder.avatar).load(story.image ?: story.user?.image).circleCrop().into(holder.avatar)
        // Alpha is set in both cases so that a holder reused from a seen story does not leave an
        // unseen one dimmed.
        holder.avatar.alpha = if (story.isSeen) 0.5f else 1f
        holder.itemView.setOnClickListener { onClick(story) }
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<StoryModel>() {
            // A matching id marks the same story, so it is updated in place; areContentsTheSame,
            // using StoryModel's equals, then decides whether it is rebound.
            override fun areItemsTheSame(oldItem: StoryModel, newItem: StoryModel) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: StoryModel, newItem: StoryModel) = oldItem == newItem
        }
    }
}
