package app.events

/**
 * Receives the events of a pipeline.
 */
interface EventHandler {
    /**
     * Called for each event the pipeline forwards to this handler.
     */
    fun onEvent(event: Event)
}
