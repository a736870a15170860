/*
 * Handles touches on message text so that a tap on a URL span or a MentionSpan calls the matching
 * lambda, while a long press suppresses the click that follows it. Down events go to
 * LinkMovementMethod. On up, the touch point is mapped to a character offset and both span kinds
 * at that offset are checked. The long-click listener sets the flag, and the next matched span or
 * any text change clears it.
 */
package app.ui.messages

import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import io.getstream.chat.android.models.User
import spans.MentionSpan

/**
 * A TextView touch handler that dispatches taps on [MentionSpan] (clickable user mentions) and
 * URL spans.
 */
class MentionLinkMovement(
    private val textView: TextView,
    private val anchorView: View,
    private val onUrlClick: (String) -> Unit,
    private val onUserClick: (User) -> Unit
) : LinkMovementMethod() {

    /**
     * Set by a long press; the next matched URL or mention tap only clears it and fires no
     * callback.
     */
    private var ignoreNextClick = false

    init {
        textView.setOnLongClickListener {
            ignoreNextClick = true
            // Returning false leaves the long click unconsumed, so other long-press handling still
            // runs.
            false
        }
        textView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // Any text change clears a flag left over from an earlier long press.
                ignoreNextClick = false
            }
        })
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean =
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                super.onTouchEvent(widget, buffer, event)
            }

            MotionEvent.ACTION_UP -> {
                val x = event.x.toInt()
                val y = event.y.toInt()

                // Converts view coordinates to layout coordinates by subtracting padding and
                // adding scroll; e.g. a tap at x=120 with 16 left padding and scrollX 0 lands at
                // layout x 104.
                val totalPaddingX = x - widget.totalPaddingLeft
                val totalPaddingY = y - widget.totalPaddingTop

                val scrollableX = totalPaddingX + widget.scrollX
                val scrollableY = totalPaddingY + widget.scrollY

                val layout = widget.layout

                val line = layout.getLineForVertical(scrollableY)

                // getOffsetForHorizontal returns the character nearest to x on that line, so a tap
                // past the end of a line maps to the line's last offset.
                val offset = layout.getOffsetForHorizontal(line, scrollableX.toFloat())

                // The zero-length range returns the spans covering that offset; only the first one
                // is used.
                val linkSpans = buffer.getSpans(offset, offset, URLSpan::class.java)
                linkSpans.firstOrNull()?.let {
                    val url = it.url
                    if (ignoreNextClick) {
                        ignoreNextClick = false
                    } else {
                        onUrlClick(url)
                    }
                }

                // Checked independently of the URL branch, so one tap can reach both callbacks.
                val userSpans = buffer.getSpans(offset, offset, MentionSpan::class.java)
                userSpans.firstOrNull()?.let {
                    val user = it.user
                    if (ignoreNextClick) {
                        ignoreNextClick = false
                    } else {
                        onUserClick(user)
                    }
                }

                // super is not called on up, so LinkMovementMethod's own span click never runs; up
                // counts as handled even when no span was hit.
                true
            }

            else -> super.onTouchEvent(widget, buffer, event)
        }
}
