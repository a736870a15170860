package app.chat.state

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class ChatSendLambda(
    private val chatViewModel: ChatViewModel,
    private val body: okhttp3.RequestBody
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        I3.c_2.q(chatViewModel.chatState)

        // Code 1 routes every send result, including loading and errors, to chatState.
        chatViewModel.chatRepo.send(body)
            .flowOn(Dispatchers.IO)
            .collect(ChatEventCollector(chatViewModel, 1))
    }
}
