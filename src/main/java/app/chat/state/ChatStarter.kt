/*
 * Runs a refresh through RefreshCollector on the IO dispatcher and passes each emitted value to
 * StoryResultCollector in the calling coroutine.
 */
package app.chat.state

import app.chat.data.RefreshCollector
import app.util.StringBuilderHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

suspend fun StoryViewModel.chatStarter() {
    StringBuilderHelper.check(refreshState)
    flow<Any?> {
        RefreshCollector(this, shopRepo).collect()
    }.flowOn(Dispatchers.IO).collect(
        StoryResultCollector(this, 0)
    )
}
