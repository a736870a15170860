package logging

/** Decides whether a line of [level] under [tag] is written at all. */
fun interface LogFilter {
    fun isLoggable(level: LogLevel, tag: String): Boolean
}
