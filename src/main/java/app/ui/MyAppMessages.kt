package app.ui

import app.util.showMessage
import ir.soldevia.hami.MyApp

/** Shows [message] as the app's short toast from anywhere, through the application (MyApp.instance). */
fun MyApp.Companion.showMessage(message: String?) {
    // Goes through the application instance, so it works without any activity or fragment.
    instance.showMessage(message)
}
