package app.callbacks

import android.graphics.Bitmap
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * A Glide target of any size that receives the loaded bitmap in [onResourceReady]; a subclass
 * also says what a failed ([onLoadFailed]) or cleared ([onLoadCleared]) load does.
 */
abstract class BitmapTarget : CustomTarget<Bitmap>() {

    /** Called with the loaded bitmap. */
    abstract fun onResourceReady(resource: Any)

    /**
     * The transition is never run; the bitmap is passed on unchanged to the Any overload.
     */
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        onResourceReady(resource as Any)
    }
}
