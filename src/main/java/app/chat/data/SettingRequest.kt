package app.chat.data

import retrofit2.Response

/**
 * Confirms a payment with the gateway's tracking id [key] and the order id [value].
 */
class SettingRequest(
    private val repository: Repository,
    private val key: String,
    private val value: String,
) : suspend () -> Response<*> {
    /**
     * The tracking id goes first and the order id second; swapping them sends each to the wrong
     * place.
     */
    override suspend operator fun invoke(): Response<*> = repository.api.verifyPayment(key, value)
}
