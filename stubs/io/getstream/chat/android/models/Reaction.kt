// Stand-in for io.getstream.chat.android.models.Reaction of Stream's stream-chat-android-core module
// (not served). One user's reaction (an emoji type) to a message.
package io.getstream.chat.android.models

data class Reaction(
    val messageId: String = "",
    val type: String = "",
    val user: User? = null,
)
