/*
 * Holds one expandable row of a NoticeAdapter list so that at most one row is open at a time. A
 * tap on the row's layout collapses whichever row the adapter marks as selected. It then clears
 * the selection if that row was this one, or else expands this row and records its position. The
 * adapter's selectedPosition and recyclerView are the state every holder reads and writes.
 */
package app.callbacks

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ir.soldevia.hami.R
import net.cachapa.expandablelayout.ExpandableLayout

class CategoryViewHolder(val adapter: NoticeAdapter, view: View) : RecyclerView.ViewHolder(view), View.OnClickListener, ExpandableLayout.OnExpansionUpdateListener {
    val titleText: TextView = view.findViewById(R.id.item_category_expanded_title)
    val descriptionText: TextView = view.findViewById(R.id.item_category_expanded_text)
    val countText: TextView = view.findViewById(R.id.item_category_pending_count)
    val iconImage: ImageView = view.findViewById(R.id.item_category_icon)
    val expandableLayout: ExpandableLayout = view.findViewById(R.id.item_category_expanded_layout)

    override fun onClick(view: View) {
        (adapter.recyclerView.findViewHolderForAdapterPosition(adapter.selectedPosition) as CategoryViewHolder?)?.expandableLayout?.setExpanded(false)
        val position = bindingAdapterPosition
        if (position == adapter.selectedPosition) adapter.selectedPosition = RecyclerView.NO_POSITION else {
            expandableLayout.setExpanded(true)
            adapter.selectedPosition = position
        }
    }

    // Expansion progress needs no handling here.
    override fun onExpansionUpdate(expansionFraction: Float, state: Int) {}

    init {
        view.findViewById<ConstraintLayout>(R.id.item_category_layout).setOnClickListener(this)
        expandableLayout.setOnExpansionUpdateListener(this)
    }
}
