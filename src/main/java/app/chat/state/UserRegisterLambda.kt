/*
 * Registers a user built from the account view model's email and mobile, setting submitState to
 * Loading first, and forwards each result to ForwardToFlowCollector with type 1.
 */
package app.chat.state

import app.event.Loading
import ir.soldevia.hami.model.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class UserRegisterLambda(
    private val viewModel: AccountViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.submitState.value = Loading()

        // Only email and mobile are given; all other User fields keep their defaults.
        val user = User(email = viewModel.email, mobile = viewModel.mobile)
        viewModel.userRepository.registerUser(user)
            .flowOn(Dispatchers.IO)
            .collect(ForwardToFlowCollector(viewModel, 1))
    }
}
