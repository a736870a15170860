// Stand-in for io.getstream.chat.android.models.Command of Stream's stream-chat-android-core module
// (not served). A slash command that a channel offers, like "/giphy".
package io.getstream.chat.android.models

data class Command(
    val name: String = "",
    val description: String = "",
)
