package logger

/** Receives the chat client's log lines. */
interface LogSink {
    fun log(priority: LogPriority, tag: String, message: String, throwable: Throwable?)
}
