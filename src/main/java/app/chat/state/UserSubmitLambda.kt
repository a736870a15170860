/*
 * Submits the account view model's mobile number through submitUser and forwards each result to
 * ForwardToFlowCollector with type 0.
 */
package app.chat.state

import app.event.Loading
import ir.soldevia.hami.model.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class UserSubmitLambda(
    private val viewModel: AccountViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Loading is set before the request starts, so observers see it before any result.
        viewModel.codeState.value = Loading()

        val user = User(mobile = viewModel.mobile)
        viewModel.userRepository.submitUser(user)
            .flowOn(Dispatchers.IO)
            .collect(ForwardToFlowCollector(viewModel, 0))
    }
}
