/*
 * Loads one message page from chatRepo and feeds each result through ChatEventCollector type 0
 * into messagesData.
 */
package app.chat.state

import app.chat.util.StringBuilderHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class ChatLoadLambda(
    private val chatViewModel: ChatViewModel,
    private val page: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // messagesData is set to Loading before the page request starts.
        StringBuilderHelper.reset(chatViewModel.messagesData)

        // flowOn moves only the upstream loadPage work to IO; collection and the LiveData writes
        // stay in the caller's context.
        chatViewModel.chatRepo.loadPage(page)
            .flowOn(Dispatchers.IO)
            .collect(ChatEventCollector(chatViewModel, 0))
    }
}
