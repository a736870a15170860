package toggles

/** The chat client's feature switches; one instance per process. */
class ToggleService {
    /**
     * instance starts as null, so readers must handle null until something sets it.
     */
    companion object {
        @JvmStatic
        var instance: ToggleService? = null
    }
}
