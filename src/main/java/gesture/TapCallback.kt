package gesture

import android.view.MotionEvent

/** Receives a confirmed tap (single or double) with its motion event. */
fun interface TapCallback {
    /**
     * operator invoke lets callers write callback(event); being a fun interface, it accepts a
     * lambda.
     */
    operator fun invoke(event: MotionEvent)
}
