package app.events

/**
 * A chain of event handlers; once [cancellation] is set the pipeline forwards no more events.
 */
class EventPipeline {
    @JvmField
    val cancellation = Flag()
}
