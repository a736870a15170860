package app.cache

/**
 * Something whose contents can be dropped at once.
 */
interface Clearable {
    /**
     * Drops all contents in one call rather than entry by entry.
     */
    fun clear()
}
