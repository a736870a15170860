/*
 * Hands a members result to every client listener with the stored name and limit, passing null in
 * the slot between them; each listener's class is logged first.
 */
package chat.query

import io.getstream.chat.android.models.Member
import io.getstream.result.Result
class MembersLogForResult(private val limit: Int, private val name: String, private val client: MembersClient) {
    suspend operator fun invoke(result: Result<MutableList<Member>>) {
       for (listener in client.listeners) {
          client.logger.v { "listener: ${listener::class.qualifiedName}" }
          listener.onMembersResult(result, name, null, limit)
       }
    }
}
