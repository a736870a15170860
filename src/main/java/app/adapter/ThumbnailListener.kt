// Joins app.callbacks.FilterAdapter (the photo editor's filter thumbnails list; MediaImagePreviewFragment
// imports it under this name too).
package app.adapter

/**
 * This is an alias only, the same class, so code using either name mixes freely.
 */
typealias ThumbnailListener = app.callbacks.FilterAdapter
