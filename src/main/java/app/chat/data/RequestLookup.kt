package app.chat.data

/**
 * Wraps one of two key-based endpoints; the variant is fixed at construction.
 */
class RequestLookup(
    private val apiClient: Repository2,
    private val typeKey: String,
    private val paramKey: String,
    // 0 picks the first endpoint, any other value the second
    private val variant: Int,
) {
    suspend operator fun invoke(): Any? = when (variant) {
        0 -> apiClient.api.requestWithKeys(typeKey, paramKey)
        else -> apiClient.api.submitWithKeys(typeKey, paramKey)
    }
}
