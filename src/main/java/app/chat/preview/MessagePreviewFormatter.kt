/*
 * Turns one message into a single-line preview in one of two styles, picked by kind: 0 or any
 * other value. System messages become their trimmed text alone. Other messages join a sender
 * label, the trimmed body and an extra part with ": ", dropping null or empty parts, so a preview
 * never starts or ends with the separator.
 */
package app.chat.preview

import c2.u_2
import gb.l_2
import androidx.datastore.preferences.protobuf.i0_2
import android.content.Context
import android.text.SpannableStringBuilder
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import ir.soldevia.hami.R
import messages.MessageUtils
import session.SessionStore
import users.UserHelper
import util.boldAll

class MessagePreviewFormatter(
    val context: Context,
    val kind: Int
) {

    fun buildPreview(
        channel: Channel,
        message: Message,
        myUser: User?
    ): CharSequence {

        val messageText = message.text

        return when (kind) {

            0 -> if (MessageUtils.isSystemMessage(message)) {
                val body = messageText.trim()
                SpannableStringBuilder(i0_2.e(body, 2, i0_2.u(body, null, false)))
            } else {
                val userName = when {
                    UserHelper.isUnknown(message.user) -> context.getString(R.string.st)
                    l_2.B(channel) -> null
                    else -> UserHelper.getDisplayName(message.user, context)
                }

                val myName = myUser?.let {
                    UserHelper.getDisplayName(it, context)
                }

                val body = messageText.trim()
                // The reader's own display name is the only mention entry when myUser is present;
                // otherwise null is passed.
                val mentions = myName?.let { listOf(it) }

                listOf(userName, i0_2.e(body, 1, i0_2.u(body, mentions, true)), u_2.o(message))
                    .filterNot { it.isNullOrEmpty() }
                    .joinTo(SpannableStringBuilder(), separator = ": ")
            }

            else -> if (MessageUtils.isSystemMessage(message)) {
                SpannableStringBuilder(messageText.trim().boldAll())
            } else {
                val userName = when {
                    // Private channels get no sender label; the reader's own messages, matched by
                    // user id against the session user's id as a string, get the R.string.st
                    // label.
                    channel.type == "PRIVATE" -> null
                    message.user.id == SessionStore.currentUser().id.toString() -> context.getString(R.string.st)
                    else -> message.user.name
                }

                val body = messageText.trim()

                // Each attachment gives its title, else name, else fallback, and is skipped if all
                // three are null; e.g. titles "a" and "b" become a bold "a, b". No attachments
                // gives null, which the filter drops.
                val attachmentsText = message.attachments
                    .takeIf { it.isNotEmpty() }
                    ?.mapNotNull { it.title ?: it.name ?: it.fallback }
                    ?.joinToString()
                    ?.boldAll()

                listOf(userName, body, attachmentsText)
                    .filterNot { it.isNullOrEmpty() }
                    .joinTo(SpannableStringBuilder(), separator = ": ")
            }
        }
    }
}
