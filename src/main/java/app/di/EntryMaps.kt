package app.di

/** The binding maps that the app's components build. */
object EntryMaps {

    /**
     * A read-only map of the first [size] entries of [keysAndValues], which holds each key
     * followed by its value.
     */
    @JvmStatic
    fun ofAlternating(size: Int, keysAndValues: Array<Any?>): Map<Any?, Any?> {
        val map = LinkedHashMap<Any?, Any?>(size)
        for (i in 0 until size) {
            // keysAndValues needs at least 2*size items; a repeated key keeps its first place but
            // takes the later value.
            map[keysAndValues[2 * i]] = keysAndValues[2 * i + 1]
        }
        return java.util.Collections.unmodifiableMap(map)
    }
}
