// Joins app.event.Error (a failed request with its message).
package app.callbacks

/**
 * Not Kotlin's Error: inside app.callbacks this name means app.event.Error.
 */
typealias Error = app.event.Error
