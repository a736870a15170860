package app.chat.data

import retrofit2.Response

/**
 * Loads one item of the user repository by id; code 4 loads an inquiry, any other code a product
 * of the user's own shop.
 */
internal class PageLoadCall(
    private val client: Repository,
    private val id: Int,
    private val code: Int,
) : suspend () -> Response<*> {
    /**
     * Only code 4 loads an inquiry; every other code, unknown ones too, loads a product.
     */
    override suspend operator fun invoke(): Response<*> = when (code) {
        4 -> client.api.getInquiry(id)
        else -> client.api.getProduct(id)
    }
}
