package app.ui

/**
 * An Observer of a handler that answers a value (the result handlers of this package return Unit
 * typed as Any); the answer is not used.
 */
fun Observer(handler: (Any?) -> Any): androidx.lifecycle.Observer<Any?> =
    androidx.lifecycle.Observer { value -> handler(value) }
