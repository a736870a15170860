package app.chat.data

internal class ChannelTokenTask(
    private val session: Repository2,
    private val request: okhttp3.RequestBody,
    private val mode: Int
) {
    /**
     * Only mode 0 fetches a token; every other value refreshes it.
     */
    suspend operator fun invoke(): Any {
        return when (mode) {
            0 -> session.api.fetchChannelToken(request)
            else -> session.api.refreshChannelToken(request)
        }
    }
}
