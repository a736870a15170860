package app.chat.state

import app.event.Loading
import app.misc.AppConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

internal suspend fun collectClientState(owner: ChatViewModel) {
    // Loading is posted before collection so observers see it before the first response.
    owner.typingUsersData.value = Loading()
    // Loading runs on IO; collection and state writes stay on the caller's dispatcher. The thread
    // locked is the one on screen.
    owner.chatRepo.loadById(AppConstants.currentThreadId.toString())
        .flowOn(Dispatchers.IO)
        .collect(ChatEventCollector(owner, 4))
}
