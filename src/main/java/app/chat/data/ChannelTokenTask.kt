package app.chat.data

import retrofit2.Response

internal class ChannelTokenTask(
    private val session: Repository2,
    private val request: okhttp3.RequestBody,
    private val mode: Int
) : suspend () -> Response<*> {
    /**
     * Only mode 0 opens a private chat; every other value rates an inquiry thread.
     */
    override suspend operator fun invoke(): Response<*> {
        return when (mode) {
            0 -> session.api.createPrivateChat(request)
            else -> session.api.rateInquiry(request)
        }
    }
}
