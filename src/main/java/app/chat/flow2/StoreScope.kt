package app.chat.flow2

/**
 * What a store's consumer can ask of it: load again after a failure, or mark it ready.
 */
interface StoreScope {
    /**
     * Meant for a load that failed: it starts that load again.
     */
    fun retry()

    fun onReady()
}
