package app.chat.data

internal class ChannelRequestTask(
    private val mode: Int,
    private val client: Repository,
    private val request: okhttp3.RequestBody
) {
    /**
     * Modes 0 to 3 choose channels A to D; any other value, including negatives, falls to E.
     */
    suspend operator fun invoke(): Any {
        return when (mode) {
            0 -> client.api.requestChannelA(request)
            1 -> client.api.requestChannelB(request)
            2 -> client.api.requestChannelC(request)
            3 -> client.api.requestChannelD(request)
            else -> client.api.requestChannelE(request)
        }
    }
}
