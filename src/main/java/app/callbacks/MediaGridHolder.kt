// Joins app.callbacks.RowHolder: a media grid row; its backgroundView is the row's image (iconView).
package app.callbacks

/**
 * The same class as RowHolder, with no extra fields or behaviour.
 */
typealias MediaGridHolder = RowHolder
