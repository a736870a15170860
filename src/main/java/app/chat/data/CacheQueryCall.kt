package app.chat.data

import retrofit2.Response

/**
 * One call of the user repository that takes no arguments; mode picks it: 3 the unread counts,
 * 4 the shop categories, 5 the notice dialog, any other value the product labels.
 */
internal class CacheQueryCall(
    private val mode: Int,
    private val client: Repository,
) : suspend () -> Response<*> {
    /**
     * An unmatched mode never fails; it falls through to the product labels, so a wrong mode still
     * returns a response.
     */
    override suspend operator fun invoke(): Response<*> = when (mode) {
        3 -> client.api.getUnreadCount()
        4 -> client.api.getShopCategories()
        5 -> client.api.getNoticeDialog()
        else -> client.api.getProductLabels()
    }
}
