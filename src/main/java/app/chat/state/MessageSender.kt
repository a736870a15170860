/*
 * Reapplies the locally held copy of message, then saves its text through SaveValueFlow on the IO
 * dispatcher.
 */
package app.chat.state

import app.chat.data.SaveValueFlow
import app.chat.flow2.ShopMapper
import app.misc.MiscConstants
import io.getstream.chat.android.models.Message
import ir.soldevia.hami.model.ChatMessageContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

suspend fun ChatViewModel.messageSender(message: Message) {
    (_messages.value?.payload as ChatMessageContainer?)?.data?.find {
        it.id == message.id
    }?.let {
        // If no loaded message has this id, the list is left unchanged.
        updateMessage(it)
    }
    // The emitted values are discarded, so the call only waits for the save flow to finish.
    ShopMapper(
        SaveValueFlow(chatRepo, MiscConstants.label, message.id, message.text, null)
    ).flowOn(Dispatchers.IO).collect {

    }
}
