package app.ui2

import android.view.View
import java.util.Timer

/**
 * A view inside the preview that reacts when the finger rests on it during a long press: [timer]
 * is armed while the finger is over it, [mode] is the list position the gesture started from
 * (-1 when none or after leaving).
 */
class TouchTarget {
    @JvmField
    var view: View? = null

    @JvmField
    var mode: Int = -1

    /**
     * Null while disarmed; TouchHost.pop cancels the timer and clears it.
     */
    @JvmField
    var timer: Timer? = null
}
