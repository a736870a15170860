// Stand-in for io.getstream.chat.android.state.extensions.watchChannelAsState of Stream's
// stream-chat-android-state module (not served): watches a channel of the ChatClient stand-in.
package io.getstream.chat.android.state.extensions

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Channel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * The channel [cid] ("type:id") with at most its [messageLimit] latest messages, following every
 * change; null while the client holds no such channel.
 */
fun ChatClient.watchChannelAsState(cid: String, messageLimit: Int, coroutineScope: CoroutineScope): StateFlow<Channel?> =
    watchChannel(cid, messageLimit, coroutineScope)
