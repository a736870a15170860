package app.coroutine.calls

import io.getstream.result.Result

/** Receives the response of an enqueued [Call]. */
fun interface Callback {
    fun onResult(result: Result<Any>)
}

/** Hands [result] on to this callback. */
fun Callback.forwardResult(result: Result<Any>) {
    // Same as calling onResult directly; the result is passed on unchanged.
    onResult(result)
}
