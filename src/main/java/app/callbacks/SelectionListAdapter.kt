/*
 * Shows SelectionItem rows in one of two layouts. When listType is exactly "shop", a row shows a
 * shop name, a rating and a verified badge; any other value gives plain rows with a check or
 * children icon. Selection is read from the caller's selectedIds set during bind. Each row's
 * SelectionClickListener records isSelected and position at that moment, so rows must be rebound
 * after selectedIds changes to keep the two in step.
 */
package app.callbacks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.holders.SelectionItemViewHolder
import app.holders.ShopItemViewHolder
import ir.soldevia.hami.R
import ir.soldevia.hami.model.SelectionItem
import recycler.BaseAdapter
import recycler.BaseViewHolder

// Adapter for shop and plain selection lists
class SelectionListAdapter(
    val selectedIds: LinkedHashSet<String>,
    val listType: String,
    val selectable: Boolean,
    val onItemClick: (SelectionItem, Boolean) -> Unit
) : BaseAdapter() {

    /**
     * getItemCount and bind read this list directly, so anyone who edits it must also notify the
     * adapter.
     */
    val items = ArrayList<SelectionItem>()

    override fun getItemCount(): Int = items.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // viewType is ignored. Because listType is a val, one adapter only ever creates one kind
        // of holder.
        return if (listType == "shop") {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_shop_select, parent, false)
            ShopItemViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_select_list, parent, false)
            SelectionItemViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val selectionItem = items[position]
        val itemId = selectionItem.id
        val isSelected = selectedIds.contains(itemId)
        if (listType == "shop") {
            val shopHolder = holder as ShopItemViewHolder
            val nameView = shopHolder.nameView
            nameView.text = selectionItem.name
            val extra = selectionItem.extra
            // A missing extra gives a rating of 0.
            val rating = if (extra != null) extra.rates else 0f
            shopHolder.ratingBar.rating = rating
            val badgeExtra = selectionItem.extra
            // setCompoundDrawables draws with the drawable's own bounds, so the badge's bounds are
            // set explicitly to a square of the dimension size.
            if (badgeExtra != null && badgeExtra.verify) {
                // Verified shops get a tinted badge before the name
                val drawable = nameView.context.getDrawable(2131231377)
                val size = nameView.resources.getDimensionPixelSize(2131165397)
                drawable?.setBounds(0, 0, size, size)
                drawable?.setTint(ContextCompat.getColor(nameView.context, 2131099704))
                nameView.setCompoundDrawables(drawable, null, null, null)
            } else {
                // The badge is cleared so a recycled row from a verified shop does not keep it.
                nameView.setCompoundDrawables(null, null, null, null)
            }
        } else {
            val listHolder = holder as SelectionItemViewHolder
            val nameView = listHolder.nameView
            nameView.text = selectionItem.name
            val children = selectionItem.children
            // A non-empty children list wins over selection, so a selected parent shows the
            // children icon rather than the check. Resource 0 means no drawable.
            nameView.setCompoundDrawablesWithIntrinsicBounds(
                if (children != null && !children.isEmpty()) 2131231064
                else if (isSelected) R.drawable.ic_check else 0,
                0,
                0,
                0
            )
        }

        // Set click listener
        val clickListener = SelectionClickListener(this, isSelected, selectionItem, position)
        // The listener is replaced on every bind, so it always carries this bind's isSelected and
        // position.
        holder.itemView.setOnClickListener(clickListener)
    }

}
