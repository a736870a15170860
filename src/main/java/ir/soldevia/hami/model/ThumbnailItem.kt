package ir.soldevia.hami.model

import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Not Serializable, since Bitmap is not. Each instance starts with its own GPUImageFilter.
 */
data class ThumbnailItem(
    var name: String? = null,
    var image: Bitmap? = null,
    var filter: GPUImageFilter? = GPUImageFilter()
)
