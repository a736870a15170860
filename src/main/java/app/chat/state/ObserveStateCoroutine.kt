/*
 * Resets dialogData, then collects ConfigSyncFlow on IO and passes each value to FlowDispatcher
 * with tag 11.
 */
package app.chat.state

import app.chat.data.ConfigSyncFlow
import app.chat.util.StringBuilderHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ObserveStateCoroutine(private val owner: ProfileViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        StringBuilderHelper.reset(owner.dialogData)
        // The ConfigSyncFlow instance itself is the builder block, rather than a load method
        // reference as in the sibling loaders.
        val flow = flow(ConfigSyncFlow(owner.userRepository)).flowOn(Dispatchers.IO)
        flow.collect(FlowDispatcher(owner, 11))
    }
}
