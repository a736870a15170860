/*
 * Posts request for chatId through SaveChatFlow on the IO dispatcher and passes each value to
 * ChatResultCollector in the calling coroutine.
 */
package app.chat.state

import app.chat.data.SaveChatFlow
import app.chat.flow2.ShopMapper
import okhttp3.RequestBody
import app.misc.MiscConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

suspend fun ChatViewModel.messagesLoader(
    chatId: String, request: RequestBody
) {
    ShopMapper(
        SaveChatFlow(chatRepo, MiscConstants.label, chatId, request, null)
    ).flowOn(Dispatchers.IO).collect(
        ChatResultCollector(this, 7)
    )
}
