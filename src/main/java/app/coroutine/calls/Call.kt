package app.coroutine.calls

import responses.Response

/**
 * A request that runs when it is awaited (the caller suspends until the [Response]) or enqueued
 * (the response goes to a [Callback]).
 */
interface Call {
    suspend fun await(): Response

    fun enqueue(callback: Callback)

    /** Runs the call for its effect only: nobody receives the response. */
    fun enqueue()
}
