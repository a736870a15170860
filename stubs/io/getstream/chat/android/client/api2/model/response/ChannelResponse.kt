// Stand-in for io.getstream.chat.android.client.api2.model.response.ChannelResponse of Stream's
// stream-chat-android-client module (not served): a channel as the chat server sends it.
package io.getstream.chat.android.client.api2.model.response

import io.getstream.chat.android.client.api2.model.dto.DownstreamUserDto
import io.getstream.chat.android.client.api2.model.dto.utils.internal.ExactDate

data class ChannelResponse(
    val cid: String,
    val name: String? = null,
    val members: List<DownstreamUserDto> = emptyList(),
    val updatedAt: ExactDate? = null,
)
