// Stand-in for io.getstream.result.Result of Stream's stream-result module (not served): the outcome
// of a chat call, either a value or an error.
package io.getstream.result

sealed class Result<out A : Any> {
    /** The call succeeded with [value]. */
    data class Success<out A : Any>(val value: A) : Result<A>()

    /** The call failed with [value]. */
    data class Failure(val value: Error) : Result<Nothing>()
}
