package H7

import app.util.showMessage

/** Toasts of the app that need no screen: they show through the application context. */
object SessionManager {
    /** Shows the string [resId] as the app's short toast. */
    fun showToast(resId: Int) {
        showMessage(resId)
    }
}
