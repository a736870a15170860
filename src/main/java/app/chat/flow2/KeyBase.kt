package app.chat.flow2

/**
 * Base of the key holders: a subclass supplies the object it stands for as [key].
 */
abstract class KeyBase {
    /**
     * Non-null by its type: every subclass must supply an object.
     */
    abstract val key: Any
}
