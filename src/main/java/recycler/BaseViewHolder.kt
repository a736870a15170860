package recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Common base of the app's list row holders; subclasses keep their own views as fields.
 */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The view type the adapter created this holder for.
     */
    val viewType: Int
        get() = itemViewType
}
