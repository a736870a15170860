package app.chat.data

import retrofit2.Response

class QueryRunner(
    private val apiClient: Repository2,
    private val accountId: String,
    // selects which of the three account endpoints is called
    private val variant: Int,
) : suspend () -> Response<*> {
    /**
     * Variant 0 loads the thread, 1 locks it; every other value, including negatives, falls through
     * to the inquiry request of the thread.
     */
    override suspend operator fun invoke(): Response<*> = when (variant) {
        0 -> apiClient.api.loadThread(accountId)
        1 -> apiClient.api.lockoutThread(accountId)
        else -> apiClient.api.getInquiryRequest(accountId)
    }
}
