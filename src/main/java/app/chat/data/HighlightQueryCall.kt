package app.chat.data

public class HighlightQueryCall(
    private val repository: ChannelRepository,
    private val pageSize: Int,
    private val highlighted: Boolean
) {
    suspend fun invoke(): Any? {
        // Sends "highlight" when highlighted is true and "user" otherwise.
        val highlight = if (highlighted) "highlight" else "user"
        return repository.api.queryHighlights(pageSize, highlight)
    }
}
