/*
 * Hosts a tooltip's views in a frame and turns a touch-down into a dismissal.
 */
package app.ui.overlay

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout
import overlay.Tooltip

/**
 * Full-window frame holding a tooltip's overlay and bubble; any touch on it closes [tooltip].
 */
@SuppressLint("ViewConstructor")
class TooltipContainer(val tooltip: Tooltip, context: Context) : FrameLayout(context) {

    init {
        // With clipping off, children may draw outside their own bounds and this frame's padding.
        clipChildren = false
        clipToPadding = false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only a down event while the tooltip shows is consumed here; every other event gets
        // FrameLayout's default handling.
        if (tooltip.isShowing && event.actionMasked == MotionEvent.ACTION_DOWN) {
            tooltip.dismiss()
            return true
        }
        return super.onTouchEvent(event)
    }
}
