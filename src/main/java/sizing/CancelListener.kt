package sizing

import android.view.ViewTreeObserver

/**
 * Runs when the size request is cancelled: unregisters the pre-draw listener so that it no longer
 * waits on the view.
 */
class CancelListener(
    private val resolver: ImageViewSizeResolver,
    private val viewTreeObserver: ViewTreeObserver,
    private val preDrawListener: ViewTreeObserver.OnPreDrawListener,
) : (Throwable?) -> Unit {

    /**
     * The cause is ignored: the listener is removed whether the request was cancelled or failed.
     */
    override fun invoke(cause: Throwable?) {
        removePreDrawListenerSafe(resolver, viewTreeObserver, preDrawListener)
    }
}
