/*
 * One of several ProfileViewModel loaders, each of which resets its own builder and dispatches a
 * flow under its own tag.
 */
package app.chat.state

import app.chat.data.MappedCollector
import okhttp3.RequestBody as RequestPayload
import app.chat.util.StringBuilderHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Resets the action state, then collects MappedCollector output on IO into FlowDispatcher with
 * tag 13.
 */
class LoadChannelCoroutine(private val mode: Int, private val owner: ProfileViewModel, private val query: RequestPayload) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Because the reset runs before the flow is built, it happens even if the request later
        // fails.
        StringBuilderHelper.reset(owner.actionData)
        // flowOn covers everything upstream, so the MappedCollector work runs on IO while
        // collection stays in the caller's context.
        val flow = flow(MappedCollector(mode, owner.userRepository, query)).flowOn(Dispatchers.IO)
        flow.collect(FlowDispatcher(owner, 13))
    }
}
