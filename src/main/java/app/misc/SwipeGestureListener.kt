/*
 * Turns a GestureDetector's callbacks into swipe directions and double taps for GestureCallback,
 * and rewrites each MotionEvent passed to handleTouchEvent so that later handlers see
 * gesture-consumed events as cancelled. A confirmed single tap is re-dispatched to the host
 * carrying the marker action -13. That action is turned into ACTION_UP if the event comes back
 * through handleTouchEvent.
 */
package app.misc

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import kotlin.math.abs

class SwipeGestureListener(private val host: FragmentActivity,
                           private val callback: GestureCallback) :
        GestureDetector.SimpleOnGestureListener() {
    private val mode = PROCESS

    private val detector: GestureDetector = GestureDetector(host, this)
    private val enabled = true
    private val minDistance = 100
    /** Flings that travel farther than this (pixels, on either axis) are ignored. */
    var maxOffset = 350
    private val minVelocity = 100
    private var tapPending = false

    /**
     * The event is changed in place: anything the detector consumed becomes ACTION_CANCEL. After
     * onSingleTapUp, the next unconsumed event is turned into ACTION_DOWN once.
     */
    fun handleTouchEvent(event: MotionEvent) {
        if (!enabled)
            return
        val wantsEvent = detector.onTouchEvent(event)
        when (mode) {
            REFUSE -> event.action = MotionEvent.ACTION_CANCEL
            PROCESS -> when (event.action) {
                // Marker action of the tap re-dispatched from onSingleTapConfirmed
                -13 -> event.action = MotionEvent.ACTION_UP
                else -> if (wantsEvent) {
                    event.action = MotionEvent.ACTION_CANCEL
                } else if (tapPending) {
                    event.action = MotionEvent.ACTION_DOWN
                    tapPending = false
                }
            }
        }
    }

    override fun onDoubleTap(ev: MotionEvent): Boolean {
        callback.onDoubleTap()
        return true
    }

    override fun onDoubleTapEvent(ev: MotionEvent): Boolean {
        return true
    }

    /**
     * verticalOffset holds the x distance and horizontalOffset the y distance. For example, x
     * going from 500 to 300 with a 20 px y change at velocityX -800 stays within 350, and 200 >
     * 100 with 800 > 100, so onSwipe(3) fires. Horizontal swipes are checked first, giving 3 for
     * leftward and 4 for rightward. Vertical swipes give 1 for up and 2 for down.
     */
    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (e1 == null)
            return false
        val verticalOffset = abs(e1.x - e2.x)
        val horizontalOffset = abs(e1.y - e2.y)
        if (verticalOffset > maxOffset || horizontalOffset > maxOffset)
            return false
        val absoluteVelocityX = abs(velocityX)
        val absoluteVelocityY = abs(velocityY)
        if (absoluteVelocityX > minVelocity && verticalOffset > minDistance) {
            if (e1.x > e2.x)
                callback.onSwipe(3)
            else
                callback.onSwipe(4)
            return true
        }
        if (absoluteVelocityY > minVelocity && horizontalOffset > minDistance) {
            if (e1.y > e2.y)
                callback.onSwipe(1)
            else
                callback.onSwipe(2)
            return true
        }
        return false
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        if (mode == PROCESS) {
            e.action = -13
            host.dispatchTouchEvent(e)
        }
        return false
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        tapPending = true
        return false
    }

    companion object {
        private const val PROCESS = 2
        private const val REFUSE = 1
    }
}
