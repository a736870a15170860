package app.misc

/** The chat thread on screen, as the push messages name it. */
object CurrentChat {

    /**
     * Id of the open thread as text ("0" when none is open), compared with a push message's
     * thread_id: [AppConstants.currentThreadId].
     */
    @JvmStatic
    val id: String
        get() = AppConstants.currentThreadId.toString()
}
