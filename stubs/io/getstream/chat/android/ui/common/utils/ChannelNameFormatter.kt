// Stand-in for io.getstream.chat.android.ui.common.utils.ChannelNameFormatter of Stream's ui-common module
// (not served): a channel's own name, else the names of its other members.
package io.getstream.chat.android.ui.common.utils

import android.content.Context
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.User

fun interface ChannelNameFormatter {
    fun formatChannelName(channel: Channel, currentUser: User?): String

    companion object {
        fun defaultFormatter(context: Context, maxMembers: Int = 5): ChannelNameFormatter = ChannelNameFormatter { channel, user ->
            channel.name.ifEmpty {
                channel.members.map { it.user }.filter { it.id != user?.id }.take(maxMembers).joinToString { it.name }
            }
        }
    }
}
