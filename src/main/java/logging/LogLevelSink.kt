package logging

/** Writes one log line of [level] under [tag]. */
fun interface LogLevelSink {
    fun log(level: LogLevel, tag: String, message: String, throwable: Throwable?)
}
