// Joins app.misc.FilePathResolver (a picked or cropped image's Uri as a file path).
package app.ui

/**
 * An alias, so code in app.ui uses app.misc.FilePathResolver under its own package.
 */
typealias FilePathResolver = app.misc.FilePathResolver
