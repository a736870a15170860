/*
 * Runs as a suspend function with a coroutine scope, waiting two seconds on the splash screen
 * before deciding where to go. With no update in the model it opens the main activity at once.
 * Otherwise it builds a non-cancelable update dialog whose buttons point to
 * UpdateButtonClickListener and to MultiActionClickListener type 0, which finishes the app on a
 * forced update or moves on to the main screen.
 */
package app.story

import app.dialog.AlertDialogBuilder
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import ir.soldevia.hami.R
import ir.soldevia.hami.activity.SplashScreenActivity
import ir.soldevia.hami.model.AppUpdate
import ir.soldevia.hami.model.SplashModel
import kotlinx.coroutines.CoroutineScope
import ui.binding.DialogUpdateBinding

class SplashUpdateDialogJob(
    val model: SplashModel,
    val activity: SplashScreenActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        kotlinx.coroutines.delay(2000)
        if (model.update != null) {
            showUpdateDialog(model.update!!)
        } else {
            // The main screen opens here only when no update is reported; with an update, the
            // dismiss button opens it.
            activity.openMainActivity()
        }

    }

    private fun showUpdateDialog(update: AppUpdate) {
        val b = DialogUpdateBinding.inflate(activity.layoutInflater)
        val builder =
            AlertDialogBuilder(activity).setView(b.root)
        // Not cancelable, so back or an outside tap cannot bypass a forced update; only the
        // buttons close it.
        builder.setCancelable(false)
        val dialog = builder.create()

        if (update.customUrl.isEmpty())
            b.buttonLink.visibility = View.GONE
        if (update.titleUrl.isNotEmpty())
            b.buttonUpdate.text = update.titleUrl

        // The two listeners differ only by argument order, (activity, update) for the update
        // button and (update, activity) for the link button.
        b.buttonUpdate.setOnClickListener(UpdateButtonClickListener(activity, update))
        b.buttonLink.setOnClickListener(UpdateButtonClickListener(update, activity))


        // A forced update relabels the dismiss button, which then finishes the activity instead of
        // continuing.
        if (update.force)
            b.buttonDismiss.setText(R.string.alert_update_message_button_close)

        b.buttonDismiss.setOnClickListener(
            MultiActionClickListener(update, activity, dialog, 0)
        )

        b.mTitle.text = "${activity.getString(R.string.txt_version)} ${update.versionName}"
        b.mNotice.text = update.changes

        // The dialog is skipped if the activity is already finishing, since showing a dialog on a
        // finishing window can fail.
        if (!activity.isFinishing) {
            dialog.show()
            val window: Window? = dialog.window
            // The window background is set after show(), when the window exists; it stays null
            // before that.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        }
    }
}
