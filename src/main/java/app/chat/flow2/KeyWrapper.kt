package app.chat.flow2

/**
 * [KeyBase] that holds a single key object.
 */
class KeyWrapper(override val key: Any) : KeyBase()
