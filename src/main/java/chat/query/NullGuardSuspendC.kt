/*
 * Calls the listener's two-argument onPrecondition with both stored strings, in constructor order,
 * and returns its result.
 */
package chat.query

import io.getstream.result.Result
class NullGuardSuspendC(private val first: String, private val second: String) {
    suspend operator fun invoke(listener: ClientListener) = run {
        listener.onPrecondition(first, second)
    }
}
