package app.chat.data

import retrofit2.Response

import okhttp3.RequestBody

class ConvertRunner(
    private val index: Int,
    private val dataSource: Repository,
    private val request: RequestBody,
) : suspend () -> Response<*> {
    /**
     * The index is forwarded unchanged to updateProduct as the product id, alongside the request.
     */
    override suspend operator fun invoke(): Response<*> = dataSource.api.updateProduct(request, index)
}
