package app.chat.data

import Zc.v_2

class ConvertRunner(
    private val index: Int,
    private val dataSource: Repository,
    private val request: v_2,
) {
    /**
     * The index is forwarded unchanged to sendIndexed alongside the request.
     */
    suspend operator fun invoke(): Any? = dataSource.api.sendIndexed(request, index)
}
