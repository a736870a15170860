package app.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/**
 * Modal spinner shown while a request runs; it cannot be cancelled by back or outside taps, so
 * the screen waits until the caller dismisses it.
 */
class LoadingDialog(context: Context) : Dialog(context) {

    init {
        // Back presses and outside taps are both blocked; only dismiss closes it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(ProgressBar(context))
        // A transparent window, so only the spinner shows, without the dialog's frame.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }
}
