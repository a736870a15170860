package app.chat.state

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

internal suspend fun syncChannelList(owner: RepositoryViewModel, filters: okhttp3.RequestBody) {
    // Loading is set first; the query flow then runs on IO with results collected by slot 5.
    owner.blockedData.value = Loading()
    owner.chatRepo.loadQuery(filters)
        .flowOn(Dispatchers.IO)
        .collect(ResponseCollector(owner, 5))
}
