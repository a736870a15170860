// Stand-in for io.getstream.chat.android.client.notifications.ChatPushDelegate of Stream's
// stream-chat-android-client module (not served). Takes push messages meant for chat and applies
// them to the ChatClient stand-in's local data.
//
// First-commit callers name a shrunk static helper: ChatPushDelegate.a(metadata, payload, delegate)
// is delegate.handlePushMessage(metadata, payload).
package io.getstream.chat.android.client.notifications

import io.getstream.chat.android.client.ChatClient

class ChatPushDelegate(private val client: ChatClient = ChatClient.instance()) {

    /**
     * Returns whether the push (its [payload]) came from the chat server and names a channel; such a
     * push raises that channel's unread count when the client holds the channel. [metadata] (the
     * push service's own fields) is not read.
     */
    fun handlePushMessage(metadata: Map<*, *>, payload: Map<*, *>): Boolean {
        if (payload["sender"] != "stream.chat") return false
        val type = payload["channel_type"] as? String ?: return false
        val id = payload["channel_id"] as? String ?: return false
        val channel = client.channel("$type:$id")
        if (channel != null) client.updateChannel(channel.copy(unreadCount = channel.unreadCount + 1))
        return true
    }
}
