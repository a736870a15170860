package app.chat.data

import Cd.P_2
import Zc.v_2

class PageRunner(
    private val repository: Repository,
    private val body: v_2,
    private val flag: Boolean,
    private val offset: Int,
) {
    /**
     * When flag is true the offset is ignored and sendBody is used.
     */
    suspend operator fun invoke(): P_2 = when {
        flag -> repository.api.sendBody(body)
        else -> repository.api.sendBodyAt(offset, body)
    }
}
