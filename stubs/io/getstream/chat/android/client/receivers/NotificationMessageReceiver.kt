// Stand-in for io.getstream.chat.android.client.receivers.NotificationMessageReceiver of Stream's
// stream-chat-android-client module (not served). Handles the "mark read" and "reply" actions of a
// chat notification through the ChatClient stand-in.
package io.getstream.chat.android.client.receivers

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.RemoteInput
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Message

class NotificationMessageReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val type = intent.getStringExtra(EXTRA_CHANNEL_TYPE) ?: return
        val id = intent.getStringExtra(EXTRA_CHANNEL_ID) ?: return
        val cid = "$type:$id"
        when (intent.action) {
            ACTION_READ -> ChatClient.instance().markRead(cid)
            ACTION_REPLY -> {
                val text = RemoteInput.getResultsFromIntent(intent)?.getCharSequence(KEY_TEXT_REPLY)?.toString()
                // An empty reply sends nothing.
                if (!text.isNullOrBlank()) {
                    ChatClient.instance().sendMessage(cid, Message(cid = cid, text = text))
                    ChatClient.instance().markRead(cid)
                }
            }
        }
    }

    companion object {
        const val ACTION_READ = "io.getstream.chat.android.READ"
        const val ACTION_REPLY = "io.getstream.chat.android.REPLY"
        const val EXTRA_CHANNEL_TYPE = "type"
        const val EXTRA_CHANNEL_ID = "id"
        const val EXTRA_MESSAGE_ID = "message_id"

        /** The RemoteInput result key of the reply text. */
        const val KEY_TEXT_REPLY = "text_reply"

        /** The read intent carries no input, so it can stay immutable. */
        @JvmField
        val READ_PENDING_INTENT_FLAGS: Int = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

        /** The reply intent must stay mutable so the system can add the typed RemoteInput text. */
        @JvmField
        val REPLY_PENDING_INTENT_FLAGS: Int = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    }
}
