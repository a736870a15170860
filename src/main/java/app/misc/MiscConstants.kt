package app.misc

/** Values of the open chat that the chat view model's helpers read. */
object MiscConstants {

    /**
     * Id of the chat thread on screen, as the path segment of that thread's requests ("0" when
     * none is open): [AppConstants.currentThreadId] as text.
     */
    @JvmStatic
    val label: String
        get() = AppConstants.currentThreadId.toString()
}
