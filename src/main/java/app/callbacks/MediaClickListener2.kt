/*
 * Handles a tap on a media row: state 0 toggles the model's selection and its entry in the
 * holder's selectedPositions, and other states pass the model and position to onItemClick.
 */
package app.callbacks

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ir.soldevia.hami.model.MediaModel

class MediaClickListener2(private val holder: VideoHolder, private val model: MediaModel, private val viewHolder: RecyclerView.ViewHolder, private val state: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (state) {
            0 -> {
                // The position is read at tap time, so it follows the row's current place in the
                // adapter.
                if (model.isSelected) holder.selectedPositions.delete(viewHolder.bindingAdapterPosition) else holder.selectedPositions.put(
                    viewHolder.bindingAdapterPosition,
                    true
                )
                model.isSelected = !model.isSelected
            }
            else -> {
                holder.onItemClick(model, viewHolder.bindingAdapterPosition)
            }
        }
    }
}
