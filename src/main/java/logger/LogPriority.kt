package logger

/** Log priorities, with [level] the matching android.util.Log priority. */
enum class LogPriority(val level: Int) {
    VERBOSE(2),
    DEBUG(3),
    INFO(4),
    WARN(5),
    ERROR(6),
    ASSERT(7),
}
