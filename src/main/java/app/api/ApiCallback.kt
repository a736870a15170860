package app.api

import retrofit2.Call

/**
 * Told how a request to the backend ended: [onSuccess] with the answer (whatever its HTTP code),
 * [onFailure] when no answer came (no network, an unreadable body).
 */
interface ApiCallback {
    /**
     * Also called for error codes, so read the raw response code.
     */
    fun onSuccess(call: Call<*>, response: ApiResponse)

    fun onFailure(call: Call<*>, throwable: Throwable)
}
