package app.dispatch

import android.content.Context
import android.content.Intent
import io.getstream.chat.android.client.receivers.NotificationMessageReceiver
import io.getstream.chat.android.models.Channel

/**
 * The broadcast intent of a chat notification's action ([action]: read or reply) for [channel],
 * handled by NotificationMessageReceiver.
 */
fun createChannelIntent(context: Context, channel: Channel, action: String): Intent =
    Intent(context, NotificationMessageReceiver::class.java)
        .setAction(action)
        .putExtra(NotificationMessageReceiver.EXTRA_CHANNEL_ID, channel.id)
        .putExtra(NotificationMessageReceiver.EXTRA_CHANNEL_TYPE, channel.type)
