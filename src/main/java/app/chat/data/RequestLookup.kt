/*
 * Wraps a Repository2 API call as a suspend function that returns the raw Response, so the request
 * collectors can pass it to requestWithErrorMapping to run.
 */
package app.chat.data

import retrofit2.Response

class RequestLookup(
    private val apiClient: Repository2,
    private val typeKey: String,
    private val paramKey: String,
    // 0 picks the first endpoint, any other value the second
    private val variant: Int,
) : suspend () -> Response<*> {
    override suspend operator fun invoke(): Response<*> = when (variant) {
        0 -> apiClient.api.getMessagePage(typeKey, paramKey)
        else -> apiClient.api.deleteMessage(typeKey, paramKey)
    }
}
