/*
 * Repository.registerUser's flow body: wraps UserTokenSync for user, with 2, in
 * requestWithErrorMapping and emits the outcome.
 */
package app.chat.data

import ir.soldevia.hami.model.User
import kotlinx.coroutines.flow.FlowCollector

class LoadUserFlow(
    val repository: Repository,
    val user: User
) {
    suspend fun load(collector: FlowCollector<Any?>) {
        val result = repository.requestWithErrorMapping(UserTokenSync(repository, user, 2))
        collector.emit(result)
    }
}
