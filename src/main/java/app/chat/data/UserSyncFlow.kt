package app.chat.data

import ir.soldevia.hami.model.User
import kotlinx.coroutines.flow.FlowCollector

internal class UserSyncFlow(
    private val client: Repository,
    private val user: User
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Any?>) {
        // Mode 0 makes the user carry the stored Firebase token before login; emits one mapped result.
        collector.emit(client.requestWithErrorMapping(UserTokenSync(client, user, 0)))
    }
}
