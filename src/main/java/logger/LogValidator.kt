package logger

/** Decides whether a log line of [priority] and [tag] is written at all. */
fun interface LogValidator {
    fun isLoggable(priority: LogPriority, tag: String): Boolean
}
