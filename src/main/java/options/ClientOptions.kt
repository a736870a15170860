package options

/** Holds the chat user token; it stays empty until a user token is set. */
class ClientOptions {
    @JvmField
    var text: String = ""
}
