package format

/**
 * Builds the short texts of countdowns, like "02:05".
 */
object TimeFormatter {

    /** Puts [separator] between [first] and [second], e.g. "02", ":" and "05" give "02:05". */
    @JvmStatic
    fun join(first: String, separator: String, second: String): String = first + separator + second
}
