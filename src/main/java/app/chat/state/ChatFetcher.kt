/*
 * Loads the page for id off the main thread and hands each emitted value to StoryResultCollector.
 */
package app.chat.state

import app.chat.data.PageLoadCollector
import app.util.StringBuilderHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

suspend fun StoryViewModel.chatFetcher(
    id: Int
) {
    StringBuilderHelper.check(pageLoadState)
    // Only this upstream block runs on the IO dispatcher.
    flow<Any?> {
        PageLoadCollector(this, shopRepo, id).collect()
    }.flowOn(Dispatchers.IO).collect(
        StoryResultCollector(this, 1)
    )
}
