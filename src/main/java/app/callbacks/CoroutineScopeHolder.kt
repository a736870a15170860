// Joins kotlin.coroutines.CoroutineContext (the context argument of a cancellation handler).
package app.callbacks

typealias CoroutineScopeHolder = kotlin.coroutines.CoroutineContext
