// Joins app.dispatch6.ResultTask (target, index, payload, kind): kind 1 puts a rendered filter
// thumbnail into the thumbnails adapter at its index on the main thread.
package app.runnable

/**
 * Only another name: values are ResultTask instances, with no wrapping.
 */
typealias IndexedItemRunnable = app.dispatch6.ResultTask
