// Joins app.event.RefreshEvent (the state that clears a result LiveData).
package event

/**
 * An alias, so code here can name the class without importing app.event.
 */
typealias RefreshEvent = app.event.RefreshEvent
