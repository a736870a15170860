package app.chat.data

import app.misc.PreferenceStore
import ir.soldevia.hami.model.User

internal class UserTokenSync(
    private val client: Repository,
    private val user: User,
    private val mode: Int
) {
    /**
     * Mode picks the call: 0 sends the user with its stored token, 1 fetches info, anything else
     * fetches details.
     */
    suspend operator fun invoke(): Any {
        return when (mode) {
            0 -> {
                // Attach the stored Firebase token before sending the user
                user.setFirebaseToken(PreferenceStore.getString(client.context, PreferenceStore.firebaseTokenKey))
                client.api.updateUser(user)
            }
            1 -> client.api.getUserInfo(user)
            else -> client.api.getUserDetails(user)
        }
    }
}
