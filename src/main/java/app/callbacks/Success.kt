// Joins app.event.Success (a finished request with its payload).
package app.callbacks

typealias Success = app.event.Success
