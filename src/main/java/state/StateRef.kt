package state

/**
 * Holds the current value of a piece of call state (like the call that is running now); reads and
 * writes from any thread see the latest value.
 */
class StateRef<T>(initial: T) {
    /**
     * Volatile makes each write visible, but a read followed by a write is not atomic.
     */
    @Volatile
    var value: T = initial
}
