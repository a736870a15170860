/*
 * Posts the view model's mobile and token through syncToken and hands each result to
 * ForwardToFlowCollector with type 2.
 */
package app.chat.state

import app.chat.util.StringBuilderHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class MobileTokenSyncLambda(
    private val viewModel: AccountViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        StringBuilderHelper.reset(viewModel.timerState)

        // mobile and token are read when the block runs, not when it is built.
        viewModel.userRepository.syncToken(viewModel.mobile, viewModel.token)
            .flowOn(Dispatchers.IO)
            .collect(ForwardToFlowCollector(viewModel, 2))
    }
}
