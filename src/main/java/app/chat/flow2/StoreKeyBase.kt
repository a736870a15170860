package app.chat.flow2

/**
 * Base of the store keys: a subclass returns the object it stands for from [getKey].
 */
abstract class StoreKeyBase {
    /**
     * The returned object must be non-null, as the type requires.
     */
    abstract fun getKey(): Any
}
