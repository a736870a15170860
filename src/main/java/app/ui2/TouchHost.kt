package app.ui2

import android.os.SystemClock
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import java.util.Timer

/**
 * A long-press preview overlay ("peek and pop"): a long press on one of the configured views (or
 * a list row) shows [contentView] centred in the dimmed [frame] over the whole activity; moving
 * the finger over one of the [targets] and resting there reports a hold, and lifting the finger
 * closes the preview again. The adapter that owns it builds the views and fills the fields.
 */
class TouchHost {
    lateinit var config: OverlayConfig

    /** Timer of the pending long press; a new one is made for every press. */
    @JvmField
    var longPressTimer: Timer = Timer()

    /** Run when the preview closes. */
    @JvmField
    var onCloseTap: (() -> Unit)? = null

    /** Run when the finger is lifted (or the gesture cancelled) after the preview opened. */
    @JvmField
    var onOutsideTouch: (() -> Unit)? = null

    lateinit var gestureListener: GestureListenerAdapter

    lateinit var gestureDetector: GestureDetector

    /** Views inside the preview with a long-hold action (none are registered yet). */
    @JvmField
    var handlers: ArrayList<TouchTarget> = ArrayList()

    /** Views inside the preview that report a hold when the finger rests on them. */
    @JvmField
    var targets: ArrayList<TouchTarget> = ArrayList()

    /** Target the finger currently rests on, or null. */
    @JvmField
    var activeTarget: TouchTarget? = null

    /** Whether long presses open the preview at all. */
    @JvmField
    var isAttached: Boolean = false

    @JvmField
    var orientation: Int = 0

    /** Extra top space of the card in landscape, in pixels. */
    @JvmField
    var marginTop: Int = 0

    lateinit var rootView: ViewGroup
    lateinit var frame: FrameLayout
    lateinit var contentView: View
    lateinit var dispatcher: PeekAnimator

    /** Resting place of the card (x, y) inside [frame], known after the first layout. */
    @JvmField
    var position: FloatArray? = null

    /** Last raw position of the finger while the preview is shown. */
    @JvmField
    var touchX: Int = 0

    @JvmField
    var touchY: Int = 0

    /** View and list position the open preview belongs to. */
    private var peekedView: View? = null
    private var peekedIndex: Int = -1

    /** Puts the preview in its resting state: hidden, card back in place and slightly shrunk. */
    fun show() {
        // Hidden first, so the reset below happens out of sight.
        frame.visibility = View.GONE
        touchX = 0
        touchY = 0
        for (handler in handlers) {
            handler.timer?.cancel()
            handler.timer = null
        }
        // Null before the first layout; the card then keeps its laid-out place.
        val resting = position
        if (resting != null) {
            contentView.x = resting[0]
            contentView.y = resting[1]
        }
        // 0.85 is where animatePeek starts growing from, up to 1.
        contentView.scaleX = 0.85f
        contentView.scaleY = 0.85f
    }

    /** Opens the preview for [view] (list position [index], -1 for none). */
    fun peek(view: View, index: Int) {
        // When detached the pressed view keeps its own touch handling and nothing is shown.
        if (!isAttached) return
        frame.visibility = View.VISIBLE
        // The pressed view gets a cancel so it does not also report a click.
        val cancel = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
        // Cancelling clears the view's pressed state.
        view.onTouchEvent(cancel)
        cancel.recycle()
        dispatcher.animatePeek(PEEK_DURATION)
        // Stops the list from taking over the gesture as a scroll while the preview is open;
        // without a recycler this is skipped.
        config.recycler?.requestDisallowInterceptTouchEvent(true)
        touchX = 0
        touchY = 0
        peekedView = view
        peekedIndex = index
    }

    /** Closes the preview opened for [view] at [index]. */
    fun pop(view: View, index: Int) {
        // Every armed timer is cancelled so no hold fires once the preview is closing.
        for (target in targets) {
            target.timer?.cancel()
            target.timer = null
        }
        activeTarget = null
        peekedView = null
        peekedIndex = -1
        // Runs before the close animation starts, not after it.
        onCloseTap?.invoke()
        dispatcher.animatePop(AnimatorListenerAdapter2(0, this), POP_DURATION)
    }

    /** The finger was lifted (or the gesture cancelled) while the preview was open. */
    fun finishTouch() {
        // Runs even when no preview is open; only the pop depends on peekedView.
        onOutsideTouch?.invoke()
        // Null after a pop, so a second finish only repeats the callback.
        val view = peekedView ?: return
        pop(view, peekedIndex)
    }

    /** The closing animation ended: back to the resting state. */
    fun onAnimationFinished() {
        show()
    }

    companion object {
        /**
         * In milliseconds: opening takes 275 ms, closing 250 ms.
         */
        const val PEEK_DURATION = 275L
        const val POP_DURATION = 250L
    }
}
