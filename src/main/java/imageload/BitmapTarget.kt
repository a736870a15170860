// Joins app.callbacks.BitmapTarget: a Glide target that receives a loaded bitmap.
package imageload

/**
 * An alias only, so one instance passes under either name.
 */
typealias BitmapTarget = app.callbacks.BitmapTarget
