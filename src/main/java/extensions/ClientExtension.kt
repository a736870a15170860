package extensions

/** A plugin of the chat client; [DEFAULT] is used when the app registers none. */
interface ClientExtension {
    companion object {
        @JvmField
        val DEFAULT: ClientExtension = object : ClientExtension {}
    }
}
