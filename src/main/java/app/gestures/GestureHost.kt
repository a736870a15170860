package app.gestures

import android.view.GestureDetector

/** A view or holder whose touches go through a gesture detector that reports to [gestureCallback]. */
interface GestureHost {
    /**
     * Nullable: a host may have no listener to report to.
     */
    val gestureCallback: GestureDetector.OnGestureListener?
}
