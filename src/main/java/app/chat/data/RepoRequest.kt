package app.chat.data

import retrofit2.Response

/**
 * Call of the chat repository without arguments: mode 1 loads the unread counts, any other mode
 * the start-up data.
 */
class RepoRequest(
    private val mode: Int,
    private val repository: Repository2,
) : suspend () -> Response<*> {
    /**
     * Only mode 1 loads the unread counts; any other value loads the start-up data.
     */
    override suspend operator fun invoke(): Response<*> = when (mode) {
        1 -> repository.api.getUnreadCount()
        else -> repository.api.getInitData()
    }
}
