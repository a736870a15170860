package app.chat.data

import app.network2.ApiService
import app.misc.PreferenceStore
import playback.MediaWrapper

/**
 * Pairs the preference store with the API that the call objects use.
 */
class ChannelRepository(
    pref: PreferenceStore,
    val api: ApiService,
) : MediaWrapper(pref)
