/*
 * Sends a change for msgId, with the add flag, about one participant of the loaded list, and
 * passes each result to ChatResultCollector.
 */
package app.chat.state

import app.chat.data.SetChatFlow
import app.chat.flow2.ShopMapper
import app.util.StringBuilderHelper
import ir.soldevia.hami.model.ParticipantContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

suspend fun ChatViewModel.participantSelector(
    msgId: String,
    add: Boolean
) {
    StringBuilderHelper.check(_refreshEvent)
    // Acts on the last participant that is neither an admin nor the current user.
    (participants.value?.payload as ParticipantContainer?)?.data?.findLast {
        !(it.admin || it.ownerId == myUser.id.toString())
    }?.let {
        // If no participants are loaded or none matches, nothing is sent and nothing is collected.
        ShopMapper(
            SetChatFlow(chatRepo, msgId, it.id, add, null)
        ).flowOn(Dispatchers.IO).collect(
            ChatResultCollector(this, 8)
        )
    }
}
