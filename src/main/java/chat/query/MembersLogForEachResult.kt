/*
 * Forwards a members result and its request to every client listener in list order, logging each
 * listener's class name at verbose level before the call.
 */
package chat.query

import io.getstream.chat.android.models.Member
import io.getstream.result.Result
import request.Request

class MembersLogForEachResult(private val client: MembersClient, private val request: Request) {
    suspend operator fun invoke(result: Result<MutableList<Member>>) {
       for (listener in client.listeners) {
          client.logger.v { "listener: ${listener::class.qualifiedName}" }
          listener.onResult(result, request)
       }
    }
}
