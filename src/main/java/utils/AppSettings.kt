package utils

import app.misc.PreferenceStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * The app's stored settings, written off the main thread: saves run in this scope (IO), so a
 * screen can store a value without waiting for the preferences file.
 */
class AppSettings(private val store: PreferenceStore) : CoroutineScope {

    /**
     * SupervisorJob means one failing save does not cancel the scope, so later saves still run.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    /** Stores [value] under [key]. */
    fun saveInt(key: String, value: Int) {
        // This runs on the caller's thread. Only work launched in this scope moves to IO.
        store.save(key, value)
    }

    /** The value stored under [key], or [defaultValue] when nothing is stored. */
    fun readInt(key: String, defaultValue: Int): Int = store.getInt(key, defaultValue)

    companion object {
        /**
         * The id of the newest notice the user has seen. The toolbar badge counts the notices
         * newer than it (the server's last notice id minus this value).
         */
        const val LAST_NOTICE_ID = PreferenceStore.SEEN_NOTIFICATION_COUNT
    }
}
