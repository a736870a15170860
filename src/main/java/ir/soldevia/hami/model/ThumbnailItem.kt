package ir.soldevia.hami.model

import android.graphics.Bitmap
import filters.ImageFilter

/**
 * Not Serializable, since Bitmap is not. Each instance starts with its own ImageFilter.
 */
data class ThumbnailItem(
    var name: String? = null,
    var image: Bitmap? = null,
    var filter: ImageFilter? = ImageFilter()
)
