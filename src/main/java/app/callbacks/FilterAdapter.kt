package app.callbacks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.misc.EditorHost
import ir.soldevia.hami.R
import ir.soldevia.hami.model.ThumbnailItem

/**
 * The row of filter previews under an edited photo: each item shows the photo with one filter and
 * the filter's name. A tap applies that filter through [activity] (see ThumbnailTouchListener);
 * the chosen position is shared by all instances so it survives the list being rebuilt.
 */
class FilterAdapter(
    val context: Context,
    val items: ArrayList<ThumbnailItem>,
    val recyclerView: RecyclerView,
    val activity: EditorHost,
) : RecyclerView.Adapter<FilterThumbnailHolder>() {

    /**
     * Read on every access; null when the list's layout manager is not a LinearLayoutManager.
     */
    val layoutManager: LinearLayoutManager?
        get() = recyclerView.layoutManager as? LinearLayoutManager

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterThumbnailHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_filter_thumbnail, parent, false)
        return FilterThumbnailHolder(view)
    }

    override fun onBindViewHolder(holder: FilterThumbnailHolder, position: Int) {
        val item = items[position]
        holder.thumbnail.setImageBitmap(item.image)
        holder.name.text = item.name
        // The chosen filter is the only one drawn fully opaque.
        holder.itemView.alpha = if (position == selectedPosition) 1f else 0.6f
        // A new listener on every bind holds this holder and item, so a recycled row never applies
        // a previous filter.
        holder.itemView.setOnTouchListener(ThumbnailTouchListener(this, holder, item, 1))
    }

    /** Redraws the thumbnail at [position] after its item was replaced (a rendered filter preview). */
    fun refreshItem(position: Int) {
        notifyItemChanged(position)
    }

    companion object {
        /** Position of the filter applied last; 0 is the unfiltered original. */
        var selectedPosition = 0
    }
}

/** One filter preview: the filtered photo and the filter's name. */
class FilterThumbnailHolder(view: View) : RecyclerView.ViewHolder(view) {
    val thumbnail: ImageView = view.findViewById(R.id.filter_thumbnail)
    val name: TextView = view.findViewById(R.id.filter_name)
}
