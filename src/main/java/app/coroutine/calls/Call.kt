package app.coroutine.calls

import io.getstream.result.Result

/**
 * A request that runs when it is awaited (the caller suspends until the [Result]) or enqueued
 * (the response goes to a [Callback]).
 */
interface Call {
    suspend fun await(): Result<Any>

    /**
     * The response reaches callback only; the caller does not wait for it.
     */
    fun enqueue(callback: Callback)

    /** Runs the call for its effect only: nobody receives the response. */
    fun enqueue()
}
