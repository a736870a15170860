/*
 * Sends a message body through chatRepo on the IO dispatcher and routes each result through
 * ChatEventCollector type 1 into chatState.
 */
package app.chat.state

import app.chat.util.StringBuilderHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class ChatSendLambda(
    private val chatViewModel: ChatViewModel,
    private val body: okhttp3.RequestBody
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The reset precedes the request, so it lands before any result of this send.
        StringBuilderHelper.reset(chatViewModel.chatState)

        chatViewModel.chatRepo.send(body)
            .flowOn(Dispatchers.IO)
            .collect(ChatEventCollector(chatViewModel, 1))
    }
}
