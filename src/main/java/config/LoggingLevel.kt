package config

/** How much the chat client logs, from everything ([ALL]) down to nothing at all ([NOTHING]). */
enum class LoggingLevel {
    /**
     * Declared from most to least verbose; reordering changes each constant's ordinal.
     */
    ALL,
    DEBUG,
    WARN,
    ERROR,
    NOTHING,
}
