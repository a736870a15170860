package app.chat.data

import app.api.ApiService
import app.misc.PreferenceStore
import playback.MediaWrapper

/**
 * Exposes pref and api as properties; pref is also passed to MediaWrapper.
 */
class Repository(
    val pref: PreferenceStore,
    val api: ApiService
) : MediaWrapper(pref) {
}
