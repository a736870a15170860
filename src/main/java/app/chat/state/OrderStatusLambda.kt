package app.chat.state

import app.chat.data.BodyRequestTask
import app.chat.util.StringBuilderHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.RequestBody

/**
 * Counts one more attempt in pollRetryCount, resets the action state, then sends the payment
 * request [body] on IO and hands the result to FlowDispatcher with tag 9, the action state.
 */
class OrderStatusLambda(private val owner: ProfileViewModel, private val body: RequestBody) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The attempt is counted before the request starts, so a failed attempt is counted too.
        owner.pollRetryCount++
        StringBuilderHelper.reset(owner.actionData)
        val repository = owner.userRepository
        // Only the emitting block, the request, runs on IO; FlowDispatcher receives the result in
        // the caller's context.
        flow { emit(repository.requestWithErrorMapping(BodyRequestTask(3, repository, body))) }
            .flowOn(Dispatchers.IO)
            .collect(FlowDispatcher(owner, 9))
    }
}
