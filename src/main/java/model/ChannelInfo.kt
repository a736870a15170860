package model

import io.getstream.chat.android.models.Message

/**
 * Where composed messages go: to the channel itself, or to the thread of [parentMessage] when it
 * is set.
 */
data class ChannelInfo(val parentMessage: Message? = null)
