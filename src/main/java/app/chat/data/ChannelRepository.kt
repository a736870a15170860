package app.chat.data

import app.network2.ApiService
import app.misc.PreferenceStore
import playback.MediaWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Pairs the preference store with the API that the call objects use.
 */
class ChannelRepository(
    pref: PreferenceStore,
    val api: ApiService,
) : MediaWrapper(pref) {

    /** Cities of the province [query]; emits one mapped result. */
    fun loadCities(query: String): Flow<Any?> = flow { emit(requestWithErrorMapping { api.getCity(query) }) }

    /** Categories matching [params]; emits one mapped result. */
    fun loadCategories(params: Map<String, Any>): Flow<Any?> =
        flow { emit(requestWithErrorMapping { api.getCategories(params.mapValues { it.value.toString() }) }) }

    /** Markets of the city [query]; emits one mapped result. */
    fun loadItems(query: String): Flow<Any?> = flow { emit(requestWithErrorMapping { api.getCityMarket(query) }) }
}
