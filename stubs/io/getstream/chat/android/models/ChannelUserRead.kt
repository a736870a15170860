// Stand-in for io.getstream.chat.android.models.ChannelUserRead of Stream's stream-chat-android-core
// module (not served). How far one user has read a channel.
package io.getstream.chat.android.models

import java.util.Date

data class ChannelUserRead(
    val user: User = User(),
    val lastRead: Date? = null,
    val unreadMessages: Int = 0,
    val lastReadMessageId: String? = null,
)
