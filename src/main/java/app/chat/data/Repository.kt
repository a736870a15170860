package app.chat.data

import app.network2.ApiService
import app.misc.PreferenceStore
import ir.soldevia.hami.model.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import playback.MediaWrapper

/**
 * Exposes pref and api as properties; pref is also passed to MediaWrapper.
 */
class Repository(
    val pref: PreferenceStore,
    val api: ApiService
) : MediaWrapper(pref) {

    /** Logs in with [user]'s mobile number; emits one mapped result. */
    fun submitUser(user: User): Flow<Any?> = flow(UserSyncFlow(this, user))

    /** Registers [user]; emits one mapped result. */
    fun registerUser(user: User): Flow<Any?> = flow(LoadUserFlow(this, user)::load)

    /** Submits the verification code [token] sent to [mobile]; emits one mapped result. */
    fun syncToken(mobile: String, token: String): Flow<Any?> =
        flow(UserPollFlow(this, User(mobile = mobile, token = token)))
}
