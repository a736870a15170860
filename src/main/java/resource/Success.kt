// Joins app.event.Success (a finished request's result with its payload).
package resource

/**
 * This is an alias, not a subclass: Success from either package is one and the same type.
 */
typealias Success = app.event.Success
