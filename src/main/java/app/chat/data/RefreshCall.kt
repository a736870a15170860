package app.chat.data

internal class RefreshCall(
    private val kind: Int,
    private val repository: ChannelRepository,
) {
    suspend fun invoke(): Any? {
        // Kind 0 fetches values; every other kind fetches the count.
        return when (kind) {
            0 -> repository.api.getValues()
            else -> repository.api.getCount()
        }
    }
}
