// Joins kotlinx.coroutines.sync.Semaphore: the owner of a cancellation handler that gives back the
// permit of an acquirer cancelled after it was resumed.
package app.semaphore

typealias CancelableJob = kotlinx.coroutines.sync.Semaphore
