package app.story

import android.util.Pair
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ImageTitleHolder
import app.ui.reactions.DispatchClickListener
import com.bumptech.glide.Glide
import ir.soldevia.hami.R
import ir.soldevia.hami.activity.CreateStoryActivity
import ja.burhanrashid52.photoeditor.PhotoFilter

/**
 * The story editor's filter bar: one row per photo filter, showing the story's image under the
 * filter's name. A tap reaches DispatchClickListener kind 6, which applies the entry's filter.
 */
class EditorFiltersAdapter(val activity: CreateStoryActivity) : RecyclerView.Adapter<ImageTitleHolder>() {

    /**
     * One entry per PhotoFilter value, in enum order, so a row's position is its index in this
     * list.
     */
    val entries: List<Pair<String, PhotoFilter>> = PhotoFilter.values().map { filter ->
        // NONE reads as "Normal"; the other names are spelled out, e.g. BLACK_WHITE as "Black white".
        val name = if (filter == PhotoFilter.NONE) "Normal"
        else filter.name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }
        Pair(name, filter)
    }

    override fun getItemCount(): Int = entries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageTitleHolder {
        val row = LayoutInflater.from(parent.context).inflate(R.layout.item_filter_thumbnail, parent, false)
        val holder = ImageTitleHolder(row)
        holder.imageView = row.findViewById(R.id.filter_thumbnail)
        holder.titleView = row.findViewById(R.id.filter_name)
        // Set once when the row is made, with its holder, not on every bind.
        row.setOnClickListener(DispatchClickListener(6, this, holder))
        return holder
    }

    override fun onBindViewHolder(holder: ImageTitleHolder, position: Int) {
        holder.titleView.text = entries[position].first
        // Every row loads the same story image with no filter applied; only the name tells the
        // rows apart.
        Glide.with(activity).load(activity.imageUri).centerCrop().into(holder.imageView)
    }
}
