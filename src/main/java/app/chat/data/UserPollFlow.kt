package app.chat.data

import ir.soldevia.hami.model.User
import kotlinx.coroutines.flow.FlowCollector

internal class UserPollFlow(
    private val client: Repository,
    private val user: User
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Any?>) {
        // Mode 1 submits the verification code without attaching a token; emits one mapped result.
        collector.emit(client.requestWithErrorMapping(UserTokenSync(client, user, 1)))
    }
}
