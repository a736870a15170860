package navigation

import androidx.activity.OnBackPressedCallback
import app.misc.ToastHelper
import ir.soldevia.hami.R
import ir.soldevia.hami.activity.MainActivity

/**
 * Back on the main screen: closes the open menu popup first, then goes back in the navigation
 * stack; on the first screen a second back press within two seconds closes the app.
 */
class BackPressHandler(private val activity: MainActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // An open popup takes the whole press: it is dismissed and nothing else happens.
        if (activity.popupWindow.isShowing) {
            activity.popupWindow.dismiss()
            return
        }
        // The exit check runs only when nothing could be popped.
        if (activity.navController.popBackStack()) return
        val now = System.currentTimeMillis()
        // Example: presses at 0 ms and 1500 ms close the app. Presses at 0 ms and 2500 ms restart
        // the window and toast again.
        if (now - activity.lastActivityTime < EXIT_INTERVAL_MS) {
            activity.finish()
        } else {
            activity.lastActivityTime = now
            ToastHelper.makeLongToast(activity, R.string.press_back_again_to_exit).show()
        }
    }

    companion object {
        private const val EXIT_INTERVAL_MS = 2000L
    }
}
