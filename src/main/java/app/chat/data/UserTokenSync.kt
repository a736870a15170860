package app.chat.data

import app.misc.PreferenceStore
import ir.soldevia.hami.model.User
import retrofit2.Response

internal class UserTokenSync(
    private val client: Repository,
    private val user: User,
    private val mode: Int
) : suspend () -> Response<*> {
    /**
     * Mode picks the call: 0 logs the user in with the stored Firebase token, 1 submits the
     * verification code, anything else registers the user.
     */
    override suspend operator fun invoke(): Response<*> {
        return when (mode) {
            0 -> {
                // Attach the stored Firebase token before sending the user
                user.firebaseToken = client.pref.getString(PreferenceStore.firebaseTokenKey)
                client.api.login(user)
            }
            1 -> client.api.submitVerification(user)
            else -> client.api.register(user)
        }
    }
}
