// Stand-in for io.getstream.result.Error of Stream's stream-result module (not served): why a chat
// call failed.
package io.getstream.result

sealed class Error {
    abstract val message: String

    /** A failure described by its message only. */
    data class GenericError(override val message: String) : Error()

    /** A failure caused by [cause]. */
    data class ThrowableError(override val message: String, val cause: Throwable) : Error()
}
