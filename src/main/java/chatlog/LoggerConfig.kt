package chatlog

import config.LoggingLevel

/** The chat client's logging settings. */
class LoggerConfig(val level: LoggingLevel)
