package tasks

import android.graphics.Bitmap
import image.GpuImageHelper
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * A change of the photo editor's GPU state, run by [GpuImageHelper.Renderer.runOnDraw]. Kind 15
 * sets [value] (a GPUImageFilter or filter group) as the filter; kind 16 sets [value] (a Bitmap) as
 * the image the filter is drawn over ([recycle]: the renderer recycles it once uploaded).
 */
class RendererTask(
    val renderer: GpuImageHelper.Renderer,
    val value: Any?,
    val kind: Int,
    val recycle: Boolean,
) : Runnable {

    override fun run() {
        // Other kinds do nothing. Each branch casts value to the type it needs.
        when (kind) {
            // A kind-15 value that is not a GPUImageFilter throws ClassCastException.
            15 -> renderer.gpuImage.setFilter(value as GPUImageFilter)
            16 -> {
                // Kind 16 requires a Bitmap in value, else it throws ClassCastException.
                val bitmap = value as Bitmap
                // A bitmap to recycle goes straight to the GL renderer, which frees it once it is
                // a texture; otherwise the GPUImage keeps it as its current image.
                if (recycle) {
                    renderer.gpuImage.renderer.setImageBitmap(bitmap, true)
                } else {
                    renderer.gpuImage.setImage(bitmap)
                }
            }
        }
    }
}
