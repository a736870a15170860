// Joins app.callbacks.ModeListAdapter: the media grid whose rows load a thumbnail (ThumbnailLoadListener kind 0).
package app.callbacks

/**
 * The same class as ModeListAdapter under another name, usable interchangeably.
 */
typealias MediaGridAdapter = ModeListAdapter
