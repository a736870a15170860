package app.callbacks

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import actions.LinkAction as ClickAction
import androidx.core.content.res.ResourcesCompat as FontResources
import androidx.core.content.ContextCompat as ContextCompatHelper
import ir.soldevia.hami.R
import app.callbacks.CommentAdapter as CommentSelectionController

/**
 * Kind 0 expects a CommentSelectionController target, is drawn bold in the accent colour and
 * ignores clicks. Other kinds expect a ClickAction (actions.LinkAction). A wrong target type throws ClassCastException.
 */
class LinkSpan(val kind: Int, val target: Any) : ClickableSpan() {
    override fun onClick(widget: View) {
        when (kind) {
            0 -> Unit
            else -> (target as ClickAction).invoke()
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        when (kind) {
            0 -> {
                val activity = (target as CommentSelectionController).activity
                ds.typeface = Typeface.create(FontResources.getFont(activity, 2131296256), Typeface.BOLD)
                ds.color = ContextCompatHelper.getColor(activity, R.color.colorAccent)
            }

            else -> super.updateDrawState(ds)
        }
    }
}
