package app.chat.state

import app.chat.data.RefreshCollector
import app.chat.flow2.ShopMapper
import app.util.StringBuilderHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/**
 * Checks refreshState before starting, then loads on the IO dispatcher and reports results with
 * code 0.
 */
suspend fun StoryViewModel.chatStarter() {
    StringBuilderHelper.check(refreshState)
    ShopMapper(
        RefreshCollector(shopRepo, null)
    ).flowOn(Dispatchers.IO).collect(
        StoryResultCollector(this, 0)
    )
}
