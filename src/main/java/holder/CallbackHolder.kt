package holder

/**
 * Holds a result until someone takes it; reads and writes from any thread see the latest value.
 */
class CallbackHolder<T>(initial: T) {
    @Volatile
    var value: T = initial
}
