package callbacks

/**
 * Small callbacks told apart by [kind]; [target] is the value a kind works on.
 * Kind 21: the clock of the chat client's connectivity checks (current time in milliseconds).
 */
class IndexedCallback(val kind: Int, val target: Any? = null) : () -> Any? {
    /**
     * An unknown kind throws instead of returning null, so a wrong kind fails on its first call.
     */
    override fun invoke(): Any? = when (kind) {
        21 -> System.currentTimeMillis()
        else -> throw IllegalArgumentException("No callback of kind $kind")
    }
}
