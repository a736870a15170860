package app.chat.flow2

import android.os.Build
import android.util.Log

/**
 * Logs "Sent <item>" at verbose level under the "Paging" tag when that level is enabled.
 */
class LogSentCoroutine {
    suspend fun invoke(item: Any?): Any? {
        val isSet = Build.ID != null
        // Level 2 is Log.VERBOSE. The message is built only when that level is loggable.
        if (isSet && Log.isLoggable("Paging", 2)) {
            val msg = "Sent $item"
            Log.v("Paging", msg, null)
        }
        return Unit
    }
}
