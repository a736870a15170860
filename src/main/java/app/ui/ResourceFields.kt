package app.ui

import app.event.Resource

/*
 * The Resource fields under the names the screen handlers of this package read (app.event's own
 * extensions, visible here without an import): data = payload, message = tag.
 */

val Resource.data: Any?
    get() = payload

/**
 * May be null; the handlers here treat a null message and an empty one alike.
 */
val Resource.message: String?
    get() = tag
