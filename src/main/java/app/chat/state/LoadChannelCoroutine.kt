package app.chat.state

import app.chat.data.MappedCollector
import app.chat.flow2.ShopMapper
import app.chat.request.RequestPayload
import app.chat.util.StringBuilderHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/**
 * Resets the channel state, then collects MappedCollector output on IO into FlowDispatcher with
 * tag 13.
 */
class LoadChannelCoroutine(private val mode: Int, private val owner: ProfileViewModel, private val query: RequestPayload) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        StringBuilderHelper.reset(owner.mutableChannel)
        val flow = ShopMapper(MappedCollector(mode, owner.userRepository, query)).flowOn(Dispatchers.IO)
        // flowOn moves only the upstream work to IO; the dispatcher callback runs in the caller's
        // context.
        flow.collect(FlowDispatcher(owner, 13))
    }
}
