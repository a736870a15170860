package app.chat.data

import retrofit2.Response

internal class ChannelRequestTask(
    private val mode: Int,
    private val client: Repository,
    private val request: okhttp3.RequestBody
) : suspend () -> Response<*> {
    /**
     * Modes 0 to 3 create a shop, an inquiry, an inquiry rating and a private chat; any other value,
     * including negatives, updates the user.
     */
    override suspend operator fun invoke(): Response<*> {
        return when (mode) {
            0 -> client.api.createShop(request)
            1 -> client.api.createInquiry(request)
            2 -> client.api.rateInquiry(request)
            3 -> client.api.createPrivateChat(request)
            else -> client.api.updateUser(request)
        }
    }
}
