// Stand-in for io.getstream.chat.android.models.Message of Stream's stream-chat-android-core module
// (not served). A chat message with its sender, attachments and sync state.
package io.getstream.chat.android.models

import java.util.Date

data class Message(
    val id: String = "",
    val cid: String = "",
    val text: String = "",
    val user: User = User(),
    val createdAt: Date? = null,
    val createdLocallyAt: Date? = null,
    val updatedAt: Date? = null,
    val messageTextUpdatedAt: Date? = null,
    val type: String = "",
    val replyTo: Message? = null,
    val attachments: List<Attachment> = emptyList(),
    /** Id of the thread's first message when this is a thread reply, else null. */
    val parentId: String? = null,
    /** A thread reply that is also shown in the channel. */
    val showInChannel: Boolean = false,
    val shadowed: Boolean = false,
    val syncStatus: SyncStatus = SyncStatus.COMPLETED,
    val command: String? = null,
    val pinned: Boolean = false,
    /** The channel the message belongs to, filled in on messages that come from outside it (like search results). */
    val channelInfo: ChannelInfo? = null,
    /** The users that the message's text mentions (as @name). */
    val mentionedUsers: List<User> = emptyList(),
) {
    /**
     * Whether [reader] may see this message: ephemeral and error messages are shown only to their
     * sender, every other message to everyone.
     */
    fun canBeRead(reader: User?): Boolean =
        (type != "ephemeral" && type != "error") || (reader != null && reader.id == user.id)
}
