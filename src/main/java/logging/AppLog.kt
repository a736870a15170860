package logging

import android.util.Log

/** Writes warnings and errors to the Android log. */
object AppLog {
    @JvmStatic
    fun logWarning(tag: String, message: String, throwable: Throwable?) {
        Log.w(tag, message, throwable)
    }

    @JvmStatic
    fun logError(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }

    @JvmStatic
    fun logErrorMessage(tag: String, message: String) {
        Log.e(tag, message)
    }
}
