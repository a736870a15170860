package app.chat

/**
 * Argument-less callbacks picked by [kind]. Kind 1 is the do-nothing default that screens install
 * until a real listener replaces it (an image page's click listener, a billing disconnect
 * callback).
 */
class ChatProviderFactory(val kind: Int) : Function0<Unit> {
    override fun invoke() {
        // Any kind but 1 throws, so a new kind needs its own branch before anything invokes it.
        when (kind) {
            // The default listener: the event is accepted and nothing follows from it.
            1 -> return
            else -> throw IllegalArgumentException("Unknown callback kind $kind")
        }
    }
}
