package app.chat.data

import app.network2.ApiService
import retrofit2.Response

/**
 * One call that takes an id; mode picks it: 0 a shop's profile, 1 a product's details, 2 the chat
 * thread with a user.
 */
class ConfigStep private constructor(
    private val api: ApiService,
    private val id: Int,
    private val mode: Int,
) : suspend () -> Response<*> {

    /** For the shop repository; [cursor] is not sent. */
    constructor(repository: ChannelRepository, id: Int, cursor: String?, mode: Int) :
        this(repository.api, id, mode)

    /**
     * Both constructors keep only the repository's api, so a mode means the same call whichever
     * repository built the step.
     */
    constructor(repository: Repository2, id: Int, mode: Int) : this(repository.api, id, mode)

    /**
     * Every mode other than 0 and 1 loads the user thread.
     */
    override suspend operator fun invoke(): Response<*> = when (mode) {
        0 -> api.getShopProfile(id)
        1 -> api.getProductDetail(id)
        else -> api.getUserThread(id)
    }
}
