package credentials

import android.content.SharedPreferences

/** Keeps the chat user's credentials in [preferences]. */
class CredentialStore {
    /**
     * Must be assigned before first use; an earlier read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preferences: SharedPreferences
}
