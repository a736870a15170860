// Stand-in for io.getstream.chat.android.models.TypingEvent of Stream's stream-chat-android-core
// module (not served). Who is typing in a channel right now.
package io.getstream.chat.android.models

data class TypingEvent(
    val channelId: String = "",
    val users: List<User> = emptyList(),
)
