package logger

/** Hands each log line to every sink in [sinks], in order. */
class CompositeLogSink(private val sinks: Array<LogSink>) : LogSink {
    override fun log(priority: LogPriority, tag: String, message: String, throwable: Throwable?) {
        for (sink in sinks) {
            sink.log(priority, tag, message, throwable)
        }
    }

    override fun toString(): String = "CompositeLogSink(" + sinks.joinToString() + ")"
}
