package app.api

/**
 * The backend's answer to a [retrofit2.Call]: its decoded [body] (null when the answer carries an error
 * code) and the HTTP response it came from, whose code says whether the request succeeded.
 */
class ApiResponse(response: retrofit2.Response<*>) {
    val body: Any? = response.body()

    /**
     * Read the HTTP code here; the body alone cannot tell a failure.
     */
    val rawResponse: okhttp3.Response = response.raw()
}
