/*
 * Each override switches on the `kind` given at construction, and any kind that does not match
 * falls back to `SimpleOnGestureListener`'s result. Kind 1 reads `target` as a `Pair` of views.
 * Kind 0 and kind 2 read `callback` instead, as a `TouchHost` and a `TapCallback` respectively. A
 * true return tells `GestureDetector` the event was handled, so for kind 1 the whole gesture is
 * claimed or declined by a single null test.
 */
package app.ui2

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import control.TooltipController
import gesture.TapCallback
import holders.CallbackHolder

/**
 * kind 0 claims down and fling; kind 1 consumes events only while the pair's first view is
 * non-null; kind 2 passes taps to a TapCallback and returns false; other kinds use the defaults.
 */
class GestureListenerAdapter : GestureDetector.SimpleOnGestureListener {
    val kind: Int
    var target: Any?
    val callback: Any?

    constructor(source: TouchHost) {
        this.kind = 0
        this.target = null
        this.callback = source
    }

    /**
     * `target` and `callback` must match the kind: a `Pair` of views for kind 1, a nullable
     * `TapCallback` for kind 2, and a `CallbackHolder` in `callback` as well for kind 1's
     * `onSingleTapUp`.
     */
    constructor(kind: Int, target: Any?, callback: Any?) {
        this.kind = kind
        this.target = target
        this.callback = callback
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        return when (kind) {
            // A kind 1 listener consumes the double tap only while the pair's first view is
            // present.
            1 -> (target as Pair<View, View?>).first != null
            2 -> {
                (callback as TapCallback?)?.invoke(e)
                false
            }

            else -> super.onDoubleTap(e)
        }
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        return when (kind) {
            1 -> (target as Pair<View, View?>).first != null
            else -> super.onDoubleTapEvent(e)
        }
    }

    override fun onDown(e: MotionEvent): Boolean {
        return when (kind) {
            // Returning true from `onDown` is what lets the detector go on to deliver the later
            // fling for this gesture.
            0 -> true
            1 -> (target as Pair<View, View?>).first != null
            else -> super.onDown(e)
        }
    }

    override fun onFling(
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float,
    ): Boolean {
        return when (kind) {
            0 -> {
                // only requires the host to be set
                callback as TouchHost
                true
            }

            1 -> (target as Pair<View, View?>).first != null
            else -> super.onFling(e1, e2, velocityX, velocityY)
        }
    }

    override fun onScroll(
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float,
    ): Boolean {
        return when (kind) {
            1 -> (target as Pair<View, View?>).first != null
            else -> super.onScroll(e1, e2, distanceX, distanceY)
        }
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        return when (kind) {
            1 -> (target as Pair<View, View?>).first != null
            2 -> {
                (callback as TapCallback?)?.invoke(e)
                false
            }
            else -> super.onSingleTapConfirmed(e)
        }
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return when (kind) {
            1 -> {
                ((callback as CallbackHolder).owner as TooltipController).listener.onSingleTap()
                (target as Pair<View, View?>).first != null
            }
            else -> super.onSingleTapUp(e)
        }
    }
}
