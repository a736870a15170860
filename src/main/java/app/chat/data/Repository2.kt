package app.chat.data

import app.network2.ApiService
import app.misc.PreferenceStore

/**
 * Unlike Repository, pref is only handed to BaseRepository, not kept as a property.
 */
class Repository2(
    pref: PreferenceStore,
    val api: ApiService
) : BaseRepository(pref) {
}
