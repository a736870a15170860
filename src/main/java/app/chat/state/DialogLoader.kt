/*
 * Collects the page-count request for chatId on the IO dispatcher and delivers each value to
 * StoryResultCollector in the calling coroutine.
 */
package app.chat.state

import app.chat.data.PageCountCollector
import app.util.StringBuilderHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

suspend fun StoryViewModel.dialogLoader(chatId: Int) {
    StringBuilderHelper.check(pageCountState)
    flow<Any?> {
        PageCountCollector(this, shopRepo, chatId).collect()
    }.flowOn(Dispatchers.IO).collect(
        StoryResultCollector(this, 2)
    )
}
