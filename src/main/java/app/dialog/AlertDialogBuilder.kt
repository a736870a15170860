package app.dialog

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ir.soldevia.hami.R

/** The app's dialog builder: Material dialogs, plus a "please wait" form. */
open class AlertDialogBuilder(context: Context) : MaterialAlertDialogBuilder(context) {

    /**
     * Makes the dialog's content a centred spinner, for dialogs shown while a request runs; set
     * it not cancelable so the user waits for the result.
     */
    fun setProgressView(): AlertDialogBuilder {
        // Sets only the content; cancelable stays as the caller leaves it.
        setView(R.layout.dialog_loading_progress)
        // Returns this so the calls can be chained.
        return this
    }
}
