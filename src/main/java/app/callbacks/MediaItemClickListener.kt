package app.callbacks

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ir.soldevia.hami.model.MediaModel

/**
 * Taps on a cell of [adapter]'s media grid. kind 0 is the selection check area: it flips the
 * item's selection and records it by position. kind 1 is the thumbnail: in selection mode it
 * flips the selection the same way, otherwise it reports the tap to the adapter's owner.
 */
class MediaItemClickListener(
    val adapter: MediaListAdapter,
    val item: MediaModel,
    val holder: RecyclerView.ViewHolder,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The bound position: the one captured at bind time can be stale after inserts.
        val position = holder.bindingAdapterPosition
        // NO_POSITION (-1) means the row is being removed, so the tap is dropped.
        if (position == RecyclerView.NO_POSITION) return
        // kind 0 always toggles the selection; kind 1 toggles it only in selection mode.
        if (kind == 0 || adapter.selectionMode) {
            item.isSelected = !item.isSelected
            if (item.isSelected) {
                // The map is keyed by adapter position, not by item.
                adapter.selectedItems.put(position, true)
            } else {
                adapter.selectedItems.delete(position)
            }
            adapter.selectedPosition = position
            // Only this row is redrawn, after selectedPosition has been updated.
            adapter.notifyItemChanged(position)
        } else {
            adapter.onItemClick(position, item)
        }
    }
}
