package app.chat.data

import retrofit2.Response

internal class RefreshCall(
    private val kind: Int,
    private val repository: ChannelRepository,
) : suspend () -> Response<*> {
    override suspend operator fun invoke(): Response<*> {
        // Kind 0 fetches the home page; every other kind fetches the start-up data.
        return when (kind) {
            0 -> repository.api.getHome()
            else -> repository.api.getInitData()
        }
    }
}
