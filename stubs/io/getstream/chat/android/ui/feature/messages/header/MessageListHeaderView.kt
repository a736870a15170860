// Stand-in for io.getstream.chat.android.ui.feature.messages.header.MessageListHeaderView, which the
// served stream-chat-android-ui-components 7.11.0 does not have: the bar above a channel's messages,
// showing the channel's title and, below it, either its own subtitle or who is typing.
//
// First-commit callers name a shrunk helper: MessageListHeaderView.a(view, ..., users, ..., mask) with
// only the list given is view.showTypingUsers(users).
package io.getstream.chat.android.ui.feature.messages.header

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import io.getstream.chat.android.models.User
import ir.soldevia.hami.R

class MessageListHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val titleView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        setTypeface(typeface, Typeface.BOLD)
        maxLines = 1
    }

    private val subtitleView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        maxLines = 1
    }

    /** The subtitle shown while nobody is typing. */
    private var subtitle: CharSequence = ""

    private var typingUsers: List<User> = emptyList()

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(titleView)
        addView(subtitleView)
    }

    fun setTitle(title: CharSequence) {
        titleView.text = title
    }

    fun setSubtitle(text: CharSequence) {
        subtitle = text
        if (typingUsers.isEmpty()) subtitleView.text = text
    }

    /** Shows who is typing in place of the subtitle; an empty list brings the subtitle back. */
    fun showTypingUsers(users: List<User>) {
        typingUsers = users
        subtitleView.text = when (users.size) {
            0 -> subtitle
            1 -> context.getString(R.string.stubs_typing_one, users[0].displayName())
            2 -> context.getString(R.string.stubs_typing_two, users[0].displayName(), users[1].displayName())
            else -> context.getString(R.string.stubs_typing_many, users.size)
        }
    }

    private fun User.displayName(): String = name.ifEmpty { id }
}
