// Joins app.event.RefreshEvent (the state that clears a result LiveData).
package Pa

typealias RefreshEvent = app.event.RefreshEvent
