/*
 * Suspend call fetching stories with pageSize and a mode string: "highlight" when the flag is
 * true, "user" otherwise.
 */
package app.chat.data

import retrofit2.Response

public class HighlightQueryCall(
    private val repository: ChannelRepository,
    private val pageSize: Int,
    private val highlighted: Boolean
) : suspend () -> Response<*> {
    override suspend operator fun invoke(): Response<*> {
        val highlight = if (highlighted) "highlight" else "user"
        return repository.api.getStory(pageSize, highlight)
    }
}
