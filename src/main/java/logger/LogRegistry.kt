package logger

/**
 * The chat client's process-wide logger. Nothing is logged until a logger is installed and the
 * validator lets a line through.
 */
object LogRegistry {
    @JvmStatic
    var isInstalled: Boolean = false

    @JvmStatic
    var validator: LogValidator = LogValidator { _, _ -> false }

    @JvmStatic
    var logger: LogSink = CompositeLogSink(emptyArray())
}
