/*
 * Tells every client listener about a request for the stored name and limit, with no result yet,
 * logging each listener's class before it.
 */
package chat.query

import io.getstream.result.Result
class MembersLogNoResult(private val limit: Int, private val name: String, private val client: MembersClient) {
    suspend operator fun invoke() {
       for (listener in client.listeners) {
          client.logger.v { "listener: ${listener::class.qualifiedName}" }
          listener.onRequest(name, limit)
       }
    }
}
