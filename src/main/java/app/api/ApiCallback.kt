package app.api

/**
 * Told how a request to the backend ended: [onSuccess] with the answer (whatever its HTTP code),
 * [onFailure] when no answer came (no network, an unreadable body).
 */
interface ApiCallback {
    fun onSuccess(call: ApiCall, response: ApiResponse)

    fun onFailure(call: ApiCall, throwable: Throwable)
}
