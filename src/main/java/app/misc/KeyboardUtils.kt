package app.misc

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows and hides the soft keyboard. */
object KeyboardUtils {

    /** Shows the keyboard for whichever view has the focus. */
    @JvmStatic
    fun showKeyboard(context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // This toggles: if the keyboard is already open, it closes. SHOW_FORCED keeps it open
        // until it is hidden explicitly.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    /** Hides the keyboard from the window of [view]. */
    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // A detached view has a null token, and then nothing is hidden.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
