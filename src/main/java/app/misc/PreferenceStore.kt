package app.misc

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/** The app's one preferences file, filesDir/datastore/dataStore.preferences_pb. */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "dataStore")

/**
 * The app's settings and session values (auth token, theme, notification switches, Firebase
 * token), kept in the "dataStore" preferences file of the application context. Reads and writes
 * are synchronous for the callers, which use it like plain shared preferences.
 */
class PreferenceStore(context: Context) : CoroutineScope {

    /** Scope of the writes that callers start in the background (on the IO dispatcher). */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    // The application context means the shared DataStore never holds an activity. Every instance
    // uses this one store, because two DataStores on one file are not allowed.
    private val store: DataStore<Preferences> = context.applicationContext.dataStore

    // Blocks the caller until the file's current values are read. Each get reads afresh, so writes
    // from other instances are seen.
    private fun snapshot(): Preferences = runBlocking { store.data.first() }

    private fun edit(block: (MutablePreferences) -> Unit) {
        // Returns only once the write is persisted, so a get right after it sees the new value.
        runBlocking { store.edit { block(it) } }
    }

    fun getInt(key: String, defaultValue: Int): Int = snapshot()[intPreferencesKey(key)] ?: defaultValue

    fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        snapshot()[booleanPreferencesKey(key)] ?: defaultValue

    fun getString(key: String): String? = snapshot()[stringPreferencesKey(key)]

    /** Stores [value] under [key] with the key type of the value; null removes the key. */
    fun save(key: String, value: Any?) {
        // Other types are stored as text: a Double 1.5 becomes "1.5" and is read back with
        // getString.
        edit { prefs ->
            when (value) {
                null -> removeKey(prefs, key)
                is Boolean -> prefs[booleanPreferencesKey(key)] = value
                is Int -> prefs[intPreferencesKey(key)] = value
                is Long -> prefs[longPreferencesKey(key)] = value
                is Float -> prefs[floatPreferencesKey(key)] = value
                else -> prefs[stringPreferencesKey(key)] = value.toString()
            }
        }
    }

    /** Stores the text [value] under [key]. */
    fun publishValue(value: String?, key: String) = save(key, value)

    /** Removes [key] and its value. */
    fun releaseValue(key: String) = remove(key)

    fun remove(key: String) {
        edit { prefs -> removeKey(prefs, key) }
    }

    /** The saved auth token, or an empty text when nobody is signed in. */
    fun authToken(): String = getString(TOKEN_KEY) ?: ""

    private fun removeKey(prefs: MutablePreferences, key: String) {
        // Matching by name removes the value whatever type it was saved with.
        prefs.asMap().keys.filter { it.name == key }.forEach { prefs.remove(it) }
    }

    companion object {
        /** The auth token of the signed-in user; written as USER_KEY, read and removed as TOKEN_KEY. */
        const val TOKEN_KEY = "token"
        const val USER_KEY = TOKEN_KEY

        /** The night mode (an AppCompatDelegate mode number) chosen on the account screen. */
        const val THEME_KEY = "theme"
        /**
         * The aliases share one stored name. Changing a key's text leaves the values saved under
         * the old name unread.
         */
        const val themeKey = THEME_KEY
        const val NIGHT_MODE_KEY = THEME_KEY

        /** Push notifications switch. */
        const val SWITCH_KEY = "push_notification"
        const val pushKey = SWITCH_KEY

        /** Chat message notifications switch. */
        const val chatKey = "chat_notification"
        const val chatNotificationsKey = chatKey

        /** The Firebase messaging token last handed out to this device. */
        const val fcmTokenKey = "firebase_token"
        const val firebaseTokenKey = fcmTokenKey

        /** How many notifications the user has already seen. */
        const val SEEN_NOTIFICATION_COUNT = "seen_notification_count"

        /** The switch value under [key], off when never saved. */
        @JvmStatic
        fun readBoolean(store: PreferenceStore, key: String): Boolean = store.getBoolean(key, false)

        /** The text under [key], empty when never saved. */
        @JvmStatic
        fun readString(store: PreferenceStore, key: String): String = store.getString(key) ?: ""

        /** The text under [key] in the preferences of [context], or null. */
        @JvmStatic
        fun getString(context: Context, key: String): String? = PreferenceStore(context).getString(key)
    }
}
