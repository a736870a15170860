/*
 * Handles a tap on a sticker cell by reading the picked item from the adapter at the holder's
 * current position and giving it to the story activity's photo editor. The casts of host, adapter
 * items and holder all depend on type, so a listener built with a mismatched combination throws
 * ClassCastException.
 */
package app.ui

import android.graphics.BitmapFactory
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.MultiTypeAdapter
import app.sheet.BaseSheetFragment

/**
 * Adds the picked sticker to the story editor: [type] 0 adds an emoji,
 * any other value adds an image, then closes the sheet.
 */
class StoryStickerClickListener(
    val host: BaseSheetFragment,
    val items: RecyclerView.Adapter<*>,
    val indexProvider: RecyclerView.ViewHolder,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val stories = host as CreateStorySheet
                val activity = stories.storyActivity
                if (activity != null) {
                    // Here the items are an ArrayList of emoji strings; a null entry adds nothing,
                    // but the sheet still closes.
                    val emoji = ((items as MultiTypeAdapter).items as ArrayList<*>)[(indexProvider as TextViewHolder).adapterPosition] as String?
                    if (emoji != null) {
                        activity.getPhotoEditor().addEmoji(emoji)
                    }
                }
                // The sheet is dismissed even when no story activity is available.
                stories.dismiss()
            }
            else -> {
                val stories = host as CreateStoryBottomSheet
                val activity = stories.storyActivity
                if (activity != null) {
                    // Here the items are an IntArray of drawable resource ids; decodeResource
                    // returns null when a resource cannot be decoded, and then no image is added.
                    val bitmap = BitmapFactory.decodeResource(
                        stories.resources,
                        ((items as MultiTypeAdapter).items as IntArray)[(indexProvider as ImageViewHolder).adapterPosition]
                    )
                    if (bitmap != null) {
                        activity.getPhotoEditor().addImage(bitmap)
                    }
                }
                stories.dismiss()
            }
        }
    }
}
