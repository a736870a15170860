/*
 * Wraps ChatViewModelState.fetch as a suspend block that a coroutine launch can run.
 */
package app.chat.state

import kotlinx.coroutines.CoroutineScope

class ProfileFetchLambda(
    private val viewModel: ChatViewModelState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.fetch()
    }
}
