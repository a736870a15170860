/*
 * Sets unreadData to Loading, then collects the shop's chat, loaded on the IO dispatcher, into a
 * ChatEventCollector with code 6.
 */
package app.chat.state

import app.event.Loading
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

internal suspend fun loadShopDetails(owner: ChatViewModel, shopId: String) {
    owner.unreadData.value = Loading()
    owner.chatRepo.loadChat(shopId)
        .flowOn(Dispatchers.IO)
        .collect(ChatEventCollector(owner, 6))
}
