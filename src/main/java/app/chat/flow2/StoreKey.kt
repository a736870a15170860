/*
 * Wraps a non-null key and returns it unchanged from getKey.
 */
package app.chat.flow2

class StoreKey(@JvmField val key: Any) : StoreKeyBase() {
    override fun getKey(): Any {
        return key
    }
}
