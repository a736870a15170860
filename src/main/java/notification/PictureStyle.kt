// Joins notifications.PictureStyle: the big-picture look of a pushed notification.
package notification

/**
 * Both package paths name the same class, so either import works.
 */
typealias PictureStyle = notifications.PictureStyle
