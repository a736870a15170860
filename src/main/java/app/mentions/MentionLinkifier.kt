/*
 * Runs the wrapped TextDecorator on a message's TextView, then passes the resulting text and the
 * message's mentioned users to c_2.a. When that call returns true, the view gets a
 * LinkMovementMethod if it has none and its links are clickable, so ClickableSpans in the text can
 * be tapped. Spannable text is worked on in place. Other text is copied to a SpannableString,
 * which is set back on the view only when the call returns true.
 */
package app.mentions

import app.result.TextDecorator
import com.bumptech.glide.c_2
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem.MessageItem
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.widget.TextView

class MentionLinkifier(val decorator: TextDecorator) {
    fun decorate(textView: TextView, messageItem: MessageItem) {
        decorator.invoke(textView, messageItem)
        val spannable: Spannable? = textView.text as? Spannable
        val content = messageItem.message
        val mentionedUsers = content.mentionedUsers
        if (spannable != null) {
            val hasMentions = c_2.a(spannable, mentionedUsers)

            if (hasMentions) {
                if (textView.movementMethod !is LinkMovementMethod && textView.linksClickable) {
                    textView.movementMethod = LinkMovementMethod.getInstance()
                }
            }
        } else {
            val bindString = SpannableString.valueOf(textView.text)
            val hasMentions = c_2.a(bindString, mentionedUsers)

            if (hasMentions) {
                if (textView.movementMethod !is LinkMovementMethod && textView.linksClickable) {
                    textView.movementMethod = LinkMovementMethod.getInstance()
                }
                textView.text = bindString
            }
        }
    }
}
