/*
 * Holds the sender, body and time text styles for a message preview, with value equality over all
 * three.
 */
package app.message.style

import io.getstream.chat.android.ui.font.TextStyle

class MessagePreviewStyle(
    val senderTextStyle: TextStyle,
    val textStyle: TextStyle,
    val timeTextStyle: TextStyle
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessagePreviewStyle) return false
        if (senderTextStyle != other.senderTextStyle) return false
        if (textStyle != other.textStyle) return false
        if (timeTextStyle != other.timeTextStyle) return false
        return true
    }

    /**
     * Combines the three hashes as (sender * 31 + text) * 31 + time, so equal styles always hash
     * alike.
     */
    override fun hashCode(): Int = timeTextStyle.hashCode() + (senderTextStyle.hashCode() * 31 + textStyle.hashCode()) * 31

    /**
     * The labels use message-prefixed names, not the property names.
     */
    override fun toString(): String = "MessagePreviewStyle(messageSenderTextStyle=$senderTextStyle, messageTextStyle=$textStyle, messageTimeTextStyle=$timeTextStyle)"
}
