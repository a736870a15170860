// Joins app.callbacks.ThumbnailLoadListener: its kind 1 posts a pushed notification once the image has loaded.
package Ha

typealias ImageTarget = app.callbacks.ThumbnailLoadListener
