package app.events

/**
 * An event passed along an event pipeline.
 */
interface Event
