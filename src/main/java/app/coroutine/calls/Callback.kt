package app.coroutine.calls

import responses.Response

/** Receives the response of an enqueued [Call]. */
fun interface Callback {
    fun onResult(result: Response)
}

/** Hands [result] on to this callback. */
fun Callback.forwardResult(result: Response) {
    onResult(result)
}
