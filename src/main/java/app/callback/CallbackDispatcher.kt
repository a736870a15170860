package app.callback

import android.app.Activity
import android.content.Intent
import app.event.Error
import app.event.Loading
import app.event.Resource
import app.event.Success
import app.misc.ToastHelper
import app.story.BaseActivity
import ir.soldevia.hami.R
import ir.soldevia.hami.model.MediaAction

/**
 * Handles the result of publishing a story from the story editor ([kind] only tells the call
 * sites apart): Loading shows the progress dialog; Success closes it and hands the created media
 * back to the opener as "story" (read under request code 101) before closing the editor; Error
 * closes the dialog and shows the server's message, or a generic one.
 */
class CallbackDispatcher(val kind: Int, val target: Any?) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val activity = target as BaseActivity<*>
        when (val resource = p1 as Resource?) {
            is Loading -> activity.dialog.show()
            is Success -> {
                activity.dialog.dismiss()
                val media = (resource.payload as MediaAction?)?.data
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("story", media))
                activity.finish()
            }
            is Error -> {
                activity.dialog.dismiss()
                val message = resource.tag
                if (message.isNullOrEmpty()) {
                    ToastHelper.makeShortToast(activity, R.string.error_saving).show()
                } else {
                    ToastHelper.makeShortTextToast(activity, message).show()
                }
            }
            else -> {}
        }
        return Unit
    }
}
