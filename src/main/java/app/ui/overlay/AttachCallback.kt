package app.ui.overlay

import android.view.View
import overlay.Tooltip

/**
 * Attach-state reactions of a tooltip, given to an [AttachStateListener]: kind 0 its text view
 * was attached, kind 1 its text view was detached (the window went away), kind 2 the anchor it
 * follows was detached, which closes the tooltip.
 */
class AttachCallback(val kind: Int, val tooltip: Tooltip) : (View, AttachStateListener) -> Unit {
    override fun invoke(view: View, listener: AttachStateListener) {
        when (kind) {
            0 -> tooltip.isAttached = true
            1 -> {
                // The listener removes itself first, so a later re-attach of this view reaches it
                // no more.
                view.removeOnAttachStateChangeListener(listener)
                tooltip.isAttached = false
                // The flags are only reset, with no dismiss() call, because the window is already
                // gone.
                tooltip.isShowing = false
                tooltip.isVisible = false
            }
            else -> {
                view.removeOnAttachStateChangeListener(listener)
                tooltip.dismiss()
            }
        }
    }
}
