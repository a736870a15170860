package app.chat.data

import app.network2.ApiService
import app.misc.PreferenceStore
import playback.MediaWrapper
import ir.soldevia.hami.model.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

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

    /** Categories of the user's shop; emits one mapped result. */
    fun loadShopCategories(): Flow<Any?> = flow { emit(requestWithErrorMapping { api.getShopCategories() }) }

    /** Shops matching [params]; emits one mapped result. */
    fun loadShops(params: Map<String, Any>): Flow<Any?> =
        flow { emit(requestWithErrorMapping { api.getShops(params.mapValues { it.value.toString() }) }) }
}
