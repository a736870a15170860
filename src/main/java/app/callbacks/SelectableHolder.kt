package app.callbacks

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Row holder of a list whose rows can be selected; a long press on its item view selects the row
 * like a click does.
 */
abstract class SelectableHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
