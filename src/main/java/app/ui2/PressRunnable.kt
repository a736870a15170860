package app.ui2

import android.view.View

/**
 * Ends a long press on [view] (posted on the main thread when the finger goes up or the gesture
 * is cancelled): the listener's long-press flag becomes [pressed], the preview closes for the
 * listener's list position and the pending action is cleared. [kind] 7 is the only kind used.
 */
class PressRunnable(
    @JvmField val owner: LongPressTouchListener,
    @JvmField val view: View,
    @JvmField val kind: Int,
    @JvmField val pressed: Boolean,
) : Runnable {
    override fun run() {
        owner.longPressed = pressed
        // pop runs even if no preview opened; it still cancels every target timer and clears the
        // active target.
        owner.host.pop(view, owner.touchMode)
        owner.pendingAction = null
    }
}
