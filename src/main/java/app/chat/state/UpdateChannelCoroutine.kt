/*
 * Saves a setting through SaveSettingFlow for the given type and channel type. The request runs on
 * IO, and results are dispatched with tag 17 after bannerData is reset.
 */
package app.chat.state

import app.chat.data.SaveSettingFlow
import app.chat.util.StringBuilderHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class UpdateChannelCoroutine(private val owner: ProfileViewModel, private val type: String, private val channelType: String) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        StringBuilderHelper.reset(owner.bannerData)
        val flow = flow(SaveSettingFlow(owner.userRepository, type, channelType)::load).flowOn(Dispatchers.IO)
        // collect suspends until the save flow completes, so this coroutine ends only after it
        // does.
        flow.collect(FlowDispatcher(owner, 17))
    }
}
