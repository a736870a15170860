package app.misc

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/**
 * Short messages shown at the bottom of a screen.
 */
object SnackbarHelper {
    /** Shows the string [message] in a short snackbar anchored to [view]. */
    @JvmStatic
    fun show(view: View, @StringRes message: Int) {
        // make looks upward from [view] for a parent to show in, such as a CoordinatorLayout.
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
    }
}
