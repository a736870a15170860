// Stand-in for io.getstream.chat.android.client.api2.model.dto.DownstreamUserDto of Stream's
// stream-chat-android-client module (not served): a user as the chat server sends it.
package io.getstream.chat.android.client.api2.model.dto

data class DownstreamUserDto(
    val id: String,
    val name: String? = null,
    val image: String? = null,
    val online: Boolean = false,
)
