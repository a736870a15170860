/*
 * Passes a given members result, with the stored name and limit, to each client listener in list
 * order, verbose-logging the listener's class before each call.
 */
package chat.query

import io.getstream.chat.android.models.Member
import io.getstream.result.Result
class MembersLogWithInput(private val limit: Int, private val name: String, private val client: MembersClient) {
    suspend operator fun invoke(result: Result<MutableList<Member>>) {
       for (listener in client.listeners) {
          client.logger.v { "listener: ${listener::class.qualifiedName}" }
          listener.onResult(result, name, limit)
       }
    }
}
