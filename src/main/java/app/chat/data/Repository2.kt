package app.chat.data

import app.network2.ApiService
import app.misc.PreferenceStore
import playback.MediaWrapper

/**
 * Unlike Repository, pref is only handed to MediaWrapper, not kept as a property.
 */
class Repository2(
    pref: PreferenceStore,
    val api: ApiService
) : MediaWrapper(pref) {
}
