// Stand-in for io.getstream.chat.android.models.Channel of Stream's stream-chat-android-core module
// (not served). A chat channel with its members and latest messages.
package io.getstream.chat.android.models

import java.util.Date

data class Channel(
    val id: String = "",
    val type: String = "",
    /** The channel's full id, "type:id". */
    val cid: String = if (type.isEmpty() && id.isEmpty()) "" else "$type:$id",
    val name: String = "",
    val image: String = "",
    val frozen: Boolean = false,
    val createdAt: Date? = null,
    val updatedAt: Date? = null,
    val lastMessageAt: Date? = null,
    val messages: List<Message> = emptyList(),
    val members: List<Member> = emptyList(),
    val memberCount: Int = members.size,
    val unreadCount: Int = 0,
    /** The current user's membership of this channel, if any. */
    val membership: Member? = null,
    /** Set on channels that come from a message search; their latest messages are cached apart. */
    val isInsideSearch: Boolean = false,
    val cachedLatestMessages: List<Message> = emptyList(),
) {
    /** Builds a changed copy of a channel, one property at a time. */
    class Builder(channel: Channel) {
        private var channel: Channel = channel

        fun withMessages(messages: List<Message>): Builder {
            channel = channel.copy(messages = messages)
            return this
        }

        fun build(): Channel = channel
    }
}
