package app.chat.data

import retrofit2.Response
import okhttp3.MultipartBody
import okhttp3.RequestBody

class PageRunner(
    private val repository: Repository,
    private val body: RequestBody,
    private val flag: Boolean,
    private val offset: Int,
) : suspend () -> Response<*> {
    /**
     * When flag is true the offset is ignored and a new shop is created; otherwise the shop with id
     * offset is updated.
     */
    override suspend operator fun invoke(): Response<*> = when {
        flag -> repository.api.createShop(body)
        else -> repository.api.updateShop(offset, body as MultipartBody)
    }
}
