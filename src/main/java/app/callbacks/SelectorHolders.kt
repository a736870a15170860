package app.callbacks

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Row of a saved-media collection picker: the cover, its name and a mask over picked ones. */
class SavedMediaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var mediaFrame: FrameLayout
    lateinit var mediaImage: ImageView
    lateinit var maskImage: ImageView
    lateinit var nameText: TextView
}

/** One swatch of a colour palette. */
class ColorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var colorView: FrameLayout
}

/** Row of an editor tool list: its name, icon and an indicator for tools whose value is set. */
class EditorItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var nameText: TextView
    lateinit var iconImage: ImageView
    lateinit var indicatorImage: ImageView
}
