// Joins app.misc.MediaUtils: the app's image files (ImageFiles.getCacheBitmapUri = cacheBitmapUri).
package storage

/**
 * This is an alias: ImageFiles and MediaUtils name one class with the same members.
 */
typealias ImageFiles = app.misc.MediaUtils
