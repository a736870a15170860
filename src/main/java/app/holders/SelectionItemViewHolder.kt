package app.holders

import android.view.View
import android.widget.TextView
import ir.soldevia.hami.R
import recycler.BaseViewHolder

/**
 * Row of a plain selection list: the item's name, with a check or a "has children" mark beside it.
 */
class SelectionItemViewHolder(view: View) : BaseViewHolder(view) {
    /**
     * Looked up once per holder; a layout without selectionName throws here.
     */
    val nameView: TextView = view.findViewById(R.id.selectionName)
}
