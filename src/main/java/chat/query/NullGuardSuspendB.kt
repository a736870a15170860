/*
 * Calls the listener's onPrecondition with the stored name and returns its result.
 */
package chat.query

import io.getstream.result.Result
class NullGuardSuspendB(private val name: String) {
    suspend operator fun invoke(listener: ClientListener) = run {
        listener.onPrecondition(name)
    }
}
