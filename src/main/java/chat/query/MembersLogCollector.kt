/*
 * Tells every client listener that a members request for the stored name and limit is starting,
 * logging each listener's class first.
 */
package chat.query

import io.getstream.result.Result
class MembersLogCollector(private val limit: Int, private val name: String, private val client: MembersClient) {
    suspend operator fun invoke() {
       for (listener in client.listeners) {
          client.logger.v { "listener: ${listener::class.qualifiedName}" }
          listener.onMembersRequest(name, null, limit)
       }
    }
}
