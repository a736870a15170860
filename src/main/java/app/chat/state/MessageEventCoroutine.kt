/*
 * Reacts to a send outcome. On success it issues a message call for the returned message's id in
 * this channel and waits for it. On failure it does nothing.
 */
package app.chat.state

import app.chat.outcome.CallFailure
import app.chat.outcome.CallOutcome
import app.chat.outcome.CallSuccess
import io.getstream.chat.android.models.Message

class MessageEventCoroutine(private val repository: ChatViewModelState, private val channelType: String, private val channelId: String) :
    suspend (CallOutcome<Message>) -> Unit {

    override suspend fun invoke(event: CallOutcome<Message>) {
        when (event) {
            is CallSuccess -> {
                val msg = event.value
                val call = repository.chatClient.messageCall(channelType, channelId, msg.id)
                // await suspends here, so invoke returns only after the message call has finished.
                call.await()
            }
            // Failures are ignored.
            is CallFailure -> {}
        }
    }
}
