package app.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.event.Error
import app.event.Loading
import app.event.Resource

/**
 * A spinner that follows a loading state: shown while Loading, hidden otherwise; an Error shows
 * its message in the given text view, a Success hands its payload to the callback.
 */
class LoadingStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val progress = ProgressBar(context).also {
        addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun handle(resource: Resource?, messageTextView: TextView? = null, onSuccess: (Any?) -> Unit) {
        when (resource) {
            // A null state changes nothing and never calls onSuccess.
            null -> return
            is Loading -> {
                visibility = View.VISIBLE
                progress.visibility = View.VISIBLE
                messageTextView?.visibility = View.GONE
            }
            is Error -> {
                // On Error the view hides and the message stays shown until the next Loading or
                // success.
                visibility = View.GONE
                messageTextView?.text = resource.tag
                messageTextView?.visibility = View.VISIBLE
            }
            else -> {
                visibility = View.GONE
                messageTextView?.visibility = View.GONE
                onSuccess(resource.payload)
            }
        }
    }

    /** As [handle]; without [hasLoading] a Loading state leaves the spinner hidden (the message is hidden all the same). */
    fun handle(resource: Resource?, messageTextView: TextView? = null, hasLoading: Boolean, onSuccess: (Any?) -> Unit) {
        // Without hasLoading, a Loading state never reaches the callback; every other state is
        // handled as by the first handle.
        if (resource is Loading && !hasLoading) {
            visibility = View.GONE
            messageTextView?.visibility = View.GONE
            return
        }
        handle(resource, messageTextView, onSuccess)
    }
}
