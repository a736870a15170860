// Stand-in for io.getstream.chat.android.models.ChannelInfo of Stream's stream-chat-android-core module
// (not served): the few facts about a channel that travel with a message.
package io.getstream.chat.android.models

data class ChannelInfo(
    val cid: String = "",
    val name: String? = null,
)
