package app.chat.data

class QueryRunner(
    private val apiClient: Repository2,
    private val accountId: String,
    // selects which of the three account endpoints is called
    private val variant: Int,
) {
    /**
     * Variant 0 requests, 1 submits; every other value, including negatives, falls through to
     * queryForAccount.
     */
    suspend operator fun invoke(): Any? = when (variant) {
        0 -> apiClient.api.requestForAccount(accountId)
        1 -> apiClient.api.submitForAccount(accountId)
        else -> apiClient.api.queryForAccount(accountId)
    }
}
