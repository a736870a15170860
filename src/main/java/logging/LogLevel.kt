package logging

import logger.LogPriority

/** Levels of the chat client's tagged log lines; each is written at its project-wide [priority]. */
enum class LogLevel(val priority: LogPriority) {
    VERBOSE(LogPriority.VERBOSE),
    DEBUG(LogPriority.DEBUG),
    INFO(LogPriority.INFO),
    WARN(LogPriority.WARN),
    ERROR(LogPriority.ERROR),
    ASSERT(LogPriority.ASSERT),
}
