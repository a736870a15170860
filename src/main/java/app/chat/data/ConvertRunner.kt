package app.chat.data

import okhttp3.RequestBody

class ConvertRunner(
    private val index: Int,
    private val dataSource: Repository,
    private val request: RequestBody,
) {
    /**
     * The index is forwarded unchanged to sendIndexed alongside the request.
     */
    suspend operator fun invoke(): Any? = dataSource.api.sendIndexed(request, index)
}
