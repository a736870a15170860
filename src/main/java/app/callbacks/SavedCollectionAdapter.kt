package app.callbacks

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.chat.flow2.MediaAdapter
import com.bumptech.glide.Glide
import ir.soldevia.hami.R
import ir.soldevia.hami.model.SavedMediaModel
import recycler.BaseViewHolder

/**
 * Grid of saved collections (SavedMediaFragment): each cell shows the collection's cover and name
 * and a menu button. A tap on the menu button (id updateStory) or on the cover (id deleteStory)
 * is reported to [onClick] with the tapped view, the position and the collection. In selection
 * mode a tap on a cell marks or unmarks it in [selectedItems] instead.
 */
class SavedCollectionAdapter(
    val activity: FragmentActivity,
    recyclerView: RecyclerView,
    val onClick: (View, Int, SavedMediaModel?) -> Unit,
) : MediaAdapter(DIFF_CALLBACK) {

    var selectionMode = false
    val selectedItems = SparseBooleanArray()

    /** The collections loaded so far, in list order. */
    val items: List<SavedMediaModel>
        get() = snapshot().items.map { it as SavedMediaModel }

    /** Ids of the marked cells, comma-separated in list order: the media_ids field of the save requests. */
    val selection: String
        get() {
            val loaded = items
            return (0 until selectedItems.size())
                .filter { selectedItems.valueAt(it) }
                .map { selectedItems.keyAt(it) }
                .sorted()
                .filter { it < loaded.size }
                .joinToString(",") { loaded[it].id.toString() }
        }

    /** [selection] under the name the removal (DialogClickListener) reads. */
    val selectedFilter: String
        get() = selection

    /** Redraws every cell, e.g. after selection mode was switched. */
    fun notifyDataChanged() {
        notifyDataSetChanged()
    }

    class CollectionHolder(view: View) : BaseViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.deleteStory)
        val name: TextView = view.findViewById(R.id.collection_name)
        val menu: ImageView = view.findViewById(R.id.updateStory)
        val check: View = view.findViewById(R.id.collection_check)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        CollectionHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_saved_collection, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val cell = holder as CollectionHolder
        val item = getItem(position) as SavedMediaModel?
        cell.name.text = item?.name
        Glide.with(activity).load(item?.image).centerCrop()
            .placeholder(R.drawable.placeholder).error(R.drawable.placeholder_error).into(cell.cover)
        cell.check.visibility = if (selectionMode && selectedItems.get(position)) View.VISIBLE else View.GONE
        val listener = View.OnClickListener { view ->
            val at = cell.bindingAdapterPosition
            if (at == RecyclerView.NO_POSITION) return@OnClickListener
            if (selectionMode) {
                if (selectedItems.get(at)) selectedItems.delete(at) else selectedItems.put(at, true)
                notifyItemChanged(at)
            } else {
                onClick(view, at, getItem(at) as SavedMediaModel?)
            }
        }
        cell.cover.setOnClickListener(listener)
        cell.menu.setOnClickListener(listener)
    }

    companion object {
        /** Collections are the same entry when their ids match. */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
                (oldItem as SavedMediaModel).id == (newItem as SavedMediaModel).id

            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
                (oldItem as SavedMediaModel) == (newItem as SavedMediaModel)
        }
    }
}
