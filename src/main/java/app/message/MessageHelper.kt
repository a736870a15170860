package app.message

import app.misc.ToastHelper
import ir.soldevia.hami.MyApp

/** Messages that need no screen: a short toast over whatever is shown. */
object MessageHelper {
    /** Shows [message] as a short toast; a null or empty message shows nothing. */
    @JvmStatic
    fun showMessage(message: String?) {
        // Blank but non-empty text, such as " ", is still shown.
        if (message.isNullOrEmpty()) return
        ToastHelper.makeShortTextToast(MyApp.instance, message).show()
    }
}
