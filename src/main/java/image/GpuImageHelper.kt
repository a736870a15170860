package image

import android.content.Context
import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import tasks.RendererTask

/**
 * The GPU filter state of the photo editor (FilterActivity): the bitmap the filters are drawn over
 * ([third]), the filter (or filter group) last chosen ([filter]) and a GPUImage that renders them
 * off screen. A change reaches the GPUImage through [renderer]: the editor stores the new value,
 * then runs a [RendererTask] that hands it over (kind 15 the filter, kind 16 the bitmap).
 */
class GpuImageHelper(context: Context) {

    /**
     * Renderer returns this same instance, so its tasks and applyGlFilter share one filter and
     * image.
     */
    val gpuImage = GPUImage(context)

    /** The bitmap the filters are drawn over (the loaded photo, before any filter). */
    var third: Bitmap? = null

    /** The filter last set; a plain GPUImageFilter draws the photo unchanged. */
    var filter: GPUImageFilter? = null

    /** Where the editor's set-filter and set-image tasks run. */
    val renderer = Renderer()

    inner class Renderer {
        /** The GPUImage whose state the tasks set. */
        val gpuImage: GPUImage
            get() = this@GpuImageHelper.gpuImage

        // Runs task at once on the calling thread; nothing is queued for a later draw.
        fun runOnDraw(task: RendererTask) {
            task.run()
        }
    }

    /** [bitmap] with the current filter drawn over it; null while no photo is loaded. */
    fun applyGlFilter(bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) return null
        // Uses the filter set on gpuImage, not the filter field; storing a filter there alone
        // changes nothing here.
        return gpuImage.getBitmapWithFilterApplied(bitmap)
    }
}
