// Stand-in for io.getstream.chat.android.models.Config of Stream's stream-chat-android-core module
// (not served). The settings of a channel type that the composer follows.
package io.getstream.chat.android.models

data class Config(
    val maxMessageLength: Int = 5000,
    val commands: List<Command> = emptyList(),
    val pollsEnabled: Boolean = false,
)
