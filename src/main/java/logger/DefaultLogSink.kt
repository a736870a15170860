package logger

import android.util.Log

/** Writes log lines at [minLevel] or above to the Android log. */
class DefaultLogSink(private val minLevel: Int) : LogSink {
    override fun log(priority: LogPriority, tag: String, message: String, throwable: Throwable?) {
        if (priority.level < minLevel) return
        val text = if (throwable != null) message + "\n" + Log.getStackTraceString(throwable) else message
        Log.println(priority.level, tag, text)
    }
}
