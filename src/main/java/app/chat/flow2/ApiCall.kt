package app.chat.flow2

import app.chat.data.Repository
import app.chat.data.Repository2
import app.network2.ApiService
import okhttp3.MultipartBody
import retrofit2.Response

/**
 * One call with a single argument: selector 2 loads the message threads for a query map, any
 * other selector stores [argument] as the user's Firebase messaging token.
 */
class ApiCall private constructor(
    private val api: ApiService,
    private val argument: Any,
    private val selector: Int,
) : suspend () -> Response<*> {

    constructor(repository: Repository, argument: Any, selector: Int) : this(repository.api, argument, selector)

    constructor(repository: Repository2, argument: Any, selector: Int) : this(repository.api, argument, selector)

    /**
     * The argument's type follows the selector: 2 needs a Map of strings, any other a String
     * token, or the cast throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend operator fun invoke(): Response<*> = when (selector) {
        // Only selector 2 reads threads; every other value updates the user.
        2 -> api.getThreads(argument as Map<String, String>)
        else -> api.updateUser(
            MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("firebase_token", argument as String)
                .build()
        )
    }
}
