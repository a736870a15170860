package app.chat.data

import app.network2.ApiService
import app.misc.PreferenceStore
import playback.MediaWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.RequestBody

/**
 * Unlike Repository, pref is only handed to MediaWrapper, not kept as a property.
 */
class Repository2(
    pref: PreferenceStore,
    val api: ApiService
) : MediaWrapper(pref) {

    /** Page [page] of the user's message threads; emits one mapped result. */
    fun loadPage(page: Int): Flow<Any?> = flow(MapSaveCollector(this, mapOf("page" to page.toString())))

    /** Opens a private chat described by [body]; emits one mapped result. */
    fun send(body: RequestBody): Flow<Any?> = flow(ChannelTokenFlow(this, body))

    /** The inquiry request of thread [id]; emits one mapped result. */
    fun loadChat(id: String): Flow<Any?> = flow(LoadChatFlow(this, id)::load)

    /** Locks thread [id]; emits one mapped result. */
    fun loadById(id: String): Flow<Any?> = flow(LoadByIdFlow(this, id)::load)

    /** Rates an inquiry thread as described by [body]; emits one mapped result. */
    fun loadQuery(body: RequestBody): Flow<Any?> = flow(LoadQueryFlow(this, body)::load)
}
