package app.chat.state

import app.chat.data.pageFetch
import app.chat.util.StringBuilderHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/**
 * Resets the banner state, then loads [page] on IO and hands the result to FlowDispatcher with
 * tag 5, the banner state.
 */
class OrderLoadLambda(private val page: Int, private val owner: ProfileViewModel) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // flowOn moves only the request upstream to IO; the reset and the collection stay in the
        // caller's context, where the LiveData states are written.
        StringBuilderHelper.reset(owner.bannerData)
        owner.userRepository.pageFetch(page)
            .flowOn(Dispatchers.IO)
            .collect(FlowDispatcher(owner, 5))
    }
}
