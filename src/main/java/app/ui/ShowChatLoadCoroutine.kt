/*
 * Coroutine body for the chat screen that returns whatever FlowUtils.awaitValue yields for its
 * fragment's view model state, typed as Any?.
 */
package app.ui

import flows.FlowUtils
import ir.soldevia.hami.fragment.ShowChatFragment
import kotlinx.coroutines.CoroutineScope

class ShowChatLoadCoroutine(
    val fragment: ShowChatFragment
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val viewModel = fragment.viewModel
        return FlowUtils.awaitValue(viewModel.state)
    }
}
