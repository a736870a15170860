/*
 * Holds a chat thread as the server sends it and turns it into a Stream Channel for the chat UI.
 * The get() method builds that channel from the stored fields and resources. setMessage starts
 * from get() and swaps in a single given message. The jid properties give both sides of the thread
 * as "user_<id>" strings.
 */
package ir.soldevia.hami.model

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.Message
import java.util.Date

data class ChatDialog(
    val id: String,
    @com.google.gson.annotations.SerializedName("user_id") val userId: Int = 0,
    val name: String,
    val avatar: ChatUser.Image,
    val resources: Resources?,
    val unread: Boolean = false,
    val verify: Boolean = false,
    var locked: Boolean = false,
    val pending: Boolean = false,
    @com.google.gson.annotations.SerializedName("type_verbose") val type: String = "",
    @com.google.gson.annotations.SerializedName("updated_at") val updatedAt: Date,
    @com.google.gson.annotations.SerializedName("unread_count") var unreadCount: Int,
) {
    // Builds a Stream channel from this dialog, with the recipient as membership.
    fun get(): Channel {
        // This is null when resources or its latest message is missing; the channel then gets an
        // empty message list and a null lastMessageAt.
        val message = resources?.latestMessage?.get()
        // Falls back to a blank Stream User, so the channel's membership has a user even without a
        // recipient.
        val user = resources?.recipient?.get() ?: io.getstream.chat.android.models.User()
        val member = Member(user)
        // The locked flag maps to frozen, and the small avatar image becomes the channel image.
        return Channel(
            id = id,
            type = type,
            name = name,
            image = avatar.sm,
            frozen = locked,
            updatedAt = updatedAt,
            messages = if (message == null) emptyList() else listOf(message),
            unreadCount = unreadCount,
            membership = member,
            lastMessageAt = message?.createdAt,
        )
    }

    /**
     * Builds the channel through get(), then replaces its message list with just the given
     * message.
     */
    fun setMessage(message: Message): Channel = Channel.Builder(get()).withMessages(listOf(message)).build()

    /** The thread's own side as the message screen names it ("user_<id>"). */
    val firstJid: String
        get() = "user_$userId"

    /** The other side of the thread: its recipient's base user ("user_<id>"). */
    val secondJid: String
        get() = "user_${resources?.recipient?.base?.id}"
}
