package app.events

/**
 * A flag that can be set once from any thread and read from any other.
 */
class Flag {
    @Volatile
    private var value = false

    /**
     * Never cleared: once set, the flag stays set.
     */
    fun set() {
        value = true
    }

    fun isSet(): Boolean = value
}
