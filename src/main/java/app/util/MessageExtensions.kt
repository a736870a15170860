package app.util

import android.content.Context
import android.widget.Toast
import app.misc.ToastHelper
import ir.soldevia.hami.MyApp

/** Shows [message] as the app's short toast; a missing message shows an empty toast. */
fun Context.showMessage(message: String?) {
    ToastHelper.makeToast(Toast.LENGTH_SHORT, this, message ?: "").show()
}

/** Shows the string [resId] as the app's short toast, from anywhere (uses the application context). */
fun showMessage(resId: Int) {
    // The application instance lets callers without a Context of their own show a toast.
    val context = MyApp.instance
    ToastHelper.makeToast(Toast.LENGTH_SHORT, context, context.getString(resId)).show()
}
