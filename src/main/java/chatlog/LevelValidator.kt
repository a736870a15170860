package chatlog

import config.LoggingLevel
import logger.LogPriority
import logger.LogValidator

/** Lets through the log lines that the chat client's [level] asks for. */
class LevelValidator(private val level: LoggingLevel) : LogValidator {
    /**
     * tag is ignored. Each level lets through its own priority and every higher one.
     */
    override fun isLoggable(priority: LogPriority, tag: String): Boolean = when (level) {
        LoggingLevel.ALL -> true
        LoggingLevel.DEBUG -> priority.level >= LogPriority.DEBUG.level
        LoggingLevel.WARN -> priority.level >= LogPriority.WARN.level
        LoggingLevel.ERROR -> priority.level >= LogPriority.ERROR.level
        LoggingLevel.NOTHING -> false
    }
}
