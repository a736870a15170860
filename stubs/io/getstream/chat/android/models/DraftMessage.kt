// Stand-in for io.getstream.chat.android.models.DraftMessage of Stream's stream-chat-android-core
// module (not served). A message being written and not yet sent, kept per channel.
package io.getstream.chat.android.models

data class DraftMessage(
    val id: String = "",
    val cid: String = "",
    val text: String = "",
    val parentId: String? = null,
)
