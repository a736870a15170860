package app.coroutine.calls

import io.getstream.result.Error
import io.getstream.result.Result
import kotlinx.coroutines.CancellationException

/**
 * Runs the body of a call's await: a failure thrown by [block] becomes a Failure response instead
 * of reaching the caller (cancellation still cancels the caller).
 */
suspend fun <T : Result<Any>> await(block: suspend () -> T): Result<Any> =
    try {
        block()
    } catch (e: CancellationException) {
        // Rethrown because a cancelled caller must stop, not receive a Failure.
        throw e
    } catch (t: Throwable) {
        // The message falls back to toString when it is null.
        Result.Failure(Error.ThrowableError(t.message ?: t.toString(), t))
    }
