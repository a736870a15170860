package app.ui

import android.graphics.Bitmap
import ir.soldevia.hami.model.ThumbnailItem
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/*
 * The getter/setter forms of ThumbnailItem's filter and image (a Kotlin data class, whose
 * accessors Kotlin code cannot call by those names), as ThumbnailLoadTask calls them.
 */

fun ThumbnailItem.getFilter(): GPUImageFilter? = filter

fun ThumbnailItem.setImage(image: Bitmap?) {
    this.image = image
}
