package spans

import android.graphics.Typeface
import android.text.style.StyleSpan
import io.getstream.chat.android.models.User

/**
 * Marks a mention of [user] in a message text: the mention shows in bold, and a tap on it
 * (MentionLinkMovement) opens that user.
 */
class MentionSpan(val user: User) : StyleSpan(Typeface.BOLD)
