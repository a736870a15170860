package feedback

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Short messages at the bottom of a screen: a Snackbar with [message] (empty when null). */
object MessageBar {
    /**
     * duration takes Snackbar.LENGTH_SHORT, LENGTH_LONG, LENGTH_INDEFINITE or a time in
     * milliseconds.
     */
    @JvmStatic
    fun make(view: View, message: String?, duration: Int): Snackbar =
        Snackbar.make(view, message.orEmpty(), duration)
}
