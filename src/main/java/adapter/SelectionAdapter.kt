package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ir.soldevia.hami.R
import ir.soldevia.hami.model.SelectionItem

/**
 * Rows of a selection sheet. An item is checked while its id is in [selectedIds], the set the
 * owning screen holds, so a tap here is visible to it at once: with [multiple] a tap toggles the
 * item, otherwise it becomes the only selected one. [onClick] runs after the change. [type] is the
 * kind of list shown (category, city, gender, ...).
 */
class SelectionAdapter(
    val selectedIds: MutableSet<String>,
    val type: String,
    val multiple: Boolean,
    val onClick: (SelectionItem) -> Unit,
) : RecyclerView.Adapter<SelectionAdapter.Holder>() {

    val items: MutableList<SelectionItem> = ArrayList()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.selection_title)
        val check: CheckBox = view.findViewById(R.id.selection_check)
        val children: ImageView = view.findViewById(R.id.selection_children)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_selection, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.name
        holder.check.isChecked = item.id in selectedIds
        // Items with children open their sub-list instead of ending the choice.
        holder.children.visibility = if (item.children.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener {
            if (multiple) {
                // remove returns false when the id was absent, so this one line unchecks a checked
                // item or else checks it.
                if (!selectedIds.remove(item.id)) selectedIds.add(item.id)
            } else {
                // For a single choice the set is emptied first, so it never holds more than one id
                // after a tap.
                selectedIds.clear()
                selectedIds.add(item.id)
            }
            // The whole list redraws because, with a single choice, the row checked before may sit
            // anywhere and must lose its mark.
            notifyDataSetChanged()
            // onClick runs after selectedIds has changed, so it already sees the new selection.
            onClick(item)
        }
    }

    /** Replaces the rows with the children of [item]. */
    fun showChildren(item: SelectionItem) {
        items.clear()
        // An item with null children leaves the list empty.
        items.addAll(item.children.orEmpty())
        notifyDataSetChanged()
    }
}
