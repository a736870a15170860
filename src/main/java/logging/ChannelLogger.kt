package logging

import logger.LogRegistry

/**
 * A tagged logger of the chat client: callers check [filter] for [tag] first (so a message that
 * would be dropped is never built), then hand the line to [writer].
 */
class ChannelLogger(
    @JvmField val tag: String,
    @JvmField val filter: LogFilter,
    @JvmField val writer: LogLevelSink,
) {
    companion object {
        /**
         * A logger for [tag] that goes through the process-wide [LogRegistry]: its validator
         * filters and its installed logger writes, as they are at the time of each line.
         */
        @JvmStatic
        fun forTag(tag: String): ChannelLogger = ChannelLogger(
            tag,
            LogFilter { level, lineTag -> LogRegistry.validator.isLoggable(level.priority, lineTag) },
            LogLevelSink { level, lineTag, message, throwable -> LogRegistry.logger.log(level.priority, lineTag, message, throwable) },
        )
    }
}
