/*
 * Calls the listener's onPrecondition with the stored request and returns its result.
 */
package chat.query

import io.getstream.result.Result
import request.Request

class NullGuardSuspendD(private val request: Request) {
    suspend operator fun invoke(listener: ClientListener) = run {
        listener.onPrecondition(request)
    }
}
