package app.chat.data

import okhttp3.RequestBody
import retrofit2.Response

/**
 * Sends one request body; selector 1 creates a product, 2 a post, any other value requests a
 * payment.
 */
class BodyRequestTask(
    private val selector: Int,
    private val dataSource: Repository,
    private val body: RequestBody,
) : suspend () -> Response<*> {
    /**
     * Every selector other than 1 and 2 requests a payment, so an unknown value sends the body to
     * the payment call.
     */
    override suspend operator fun invoke(): Response<*> = when (selector) {
        1 -> dataSource.api.createProduct(body)
        2 -> dataSource.api.createMedia(body)
        else -> dataSource.api.requestPayment(body)
    }
}
