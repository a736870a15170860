package app.chat.state

import app.misc.ShopConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

internal suspend fun collectClientState(owner: RepositoryViewModel) {
    // Loading is posted before collection so observers see it before the first response.
    owner.typingUsersData.value = Loading()
    // Loading runs on IO; collection and state writes stay on the caller's dispatcher.
    owner.chatRepo.loadById(ShopConstants.defaultId)
        .flowOn(Dispatchers.IO)
        .collect(ResponseCollector(owner, 4))
}
