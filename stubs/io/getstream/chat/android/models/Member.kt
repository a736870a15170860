// Stand-in for io.getstream.chat.android.models.Member of Stream's stream-chat-android-core module
// (not served). A user's membership of a channel.
package io.getstream.chat.android.models

import java.util.Date

data class Member(
    val user: User,
    val isBanned: Boolean = false,
    val createdAt: Date? = null,
) {
    val userId: String get() = user.id
}
