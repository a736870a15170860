package app.imageloader

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Loads an image into a view with Glide and reports the load's progress: [onStart] runs before
 * the request starts, [onSuccess] once the image is shown. A failed load calls neither again, so
 * whatever onStart showed (a progress bar) stays.
 */
object MediaLoader {

    /** Loads [data] into [imageView] with no progress callbacks. */
    fun load(imageView: ImageView, data: Any?) {
        Glide.with(imageView).load(data).into(imageView)
    }

    fun load(
        imageView: ImageView,
        data: Any?,
        onStart: () -> Any?,
        onSuccess: () -> Any?,
    ) {
        // onStart runs synchronously before the request is built, even when the image then comes
        // straight from memory.
        onStart()
        Glide.with(imageView)
            .load(data)
            .listener(object : RequestListener<Drawable> {
                // Returning false lets Glide handle the failure itself (error drawable); onSuccess
                // is never called for it.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean = false

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Returning false lets the target still receive the drawable; true would stop
                    // Glide from setting it on the view.
                    onSuccess()
                    return false
                }
            })
            .into(imageView)
    }
}
