package app.chat.data

import retrofit2.Response
import okhttp3.RequestBody

class PageRunner(
    private val repository: Repository,
    private val body: RequestBody,
    private val flag: Boolean,
    private val offset: Int,
) {
    /**
     * When flag is true the offset is ignored and sendBody is used.
     */
    suspend operator fun invoke(): Response<*> = when {
        flag -> repository.api.sendBody(body)
        else -> repository.api.sendBodyAt(offset, body)
    }
}
