package sizing

import android.view.ViewTreeObserver
import app.util.SharedHelpers
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Waits for a pre-draw pass in which the resolver's view can be measured, then unregisters itself
 * and resumes the waiting coroutine with that size, once.
 */
class PreDrawListener(
    private val resolver: ImageViewSizeResolver,
    private val viewTreeObserver: ViewTreeObserver,
    private val continuation: CancellableContinuation<Size2>,
) : ViewTreeObserver.OnPreDrawListener {

    /**
     * This flag guards against resuming twice, since a pre-draw pass can still arrive after the
     * listener is removed.
     */
    private var isResumed = false

    override fun onPreDraw(): Boolean {
        // A null size means the view cannot be measured yet. The listener stays registered and
        // tries again on the next pass.
        val size = SharedHelpers.measureSize(resolver)
        if (size != null) {
            removePreDrawListenerSafe(resolver, viewTreeObserver, this)
            if (!isResumed) {
                isResumed = true
                continuation.resume(size)
            }
        }
        // Drawing goes on in any case.
        return true
    }
}

/**
 * Removes [listener] from [viewTreeObserver], or from the view's current observer when that one
 * is no longer alive.
 */
internal fun removePreDrawListenerSafe(
    resolver: ImageViewSizeResolver,
    viewTreeObserver: ViewTreeObserver,
    listener: ViewTreeObserver.OnPreDrawListener,
) {
    // Removing a listener from a dead observer throws, so the view's current observer is used
    // instead.
    if (viewTreeObserver.isAlive) {
        viewTreeObserver.removeOnPreDrawListener(listener)
    } else {
        resolver.view.viewTreeObserver.removeOnPreDrawListener(listener)
    }
}
