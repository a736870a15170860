/*
 * Resolves an ImageView's size. resolveSize returns a measured size at once when
 * SharedHelpers.measureSize gives one. Otherwise it suspends until a pre-draw listener on the
 * view's tree observer resumes it, and registers a cancel listener for the same observer and
 * listener.
 */
package sizing

import android.widget.ImageView
import app.util.SharedHelpers
import kotlinx.coroutines.suspendCancellableCoroutine

/** A [SizeResolver] that resolves the size of an [ImageView] after it's laid out. */
class ImageViewSizeResolver(
    val view: ImageView,
) : SizeResolver {

    override suspend fun resolveSize(): Size2 = SharedHelpers.measureSize(this) ?: suspendCancellableCoroutine { continuation ->
        val viewTreeObserver = view.viewTreeObserver

        val preDrawListener = PreDrawListener(this, viewTreeObserver, continuation)
        viewTreeObserver.addOnPreDrawListener(preDrawListener)

        continuation.invokeOnCancellation(CancelListener(this, viewTreeObserver, preDrawListener))
    }

    override fun equals(other: Any?): Boolean {
        // Equality and the hash both depend only on view.
        return this === other || other is ImageViewSizeResolver && view == other.view
    }

    override fun hashCode(): Int {
        return 31 * view.hashCode() + 1231
    }

    override fun toString(): String {
        return "RealViewSizeResolver(view=$view, subtractPadding=true)"
    }
}
