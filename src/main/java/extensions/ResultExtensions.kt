package extensions

import app.util.showMessage
import ir.soldevia.hami.MyApp

/** Tells the user the outcome [resId] (a string resource) as the app's short toast. */
fun MyApp.Companion.result(resId: Int) {
    showMessage(resId)
}
