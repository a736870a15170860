// Joins notifications.NotificationBuilder: the builder of the pushed notifications.
package notification

/**
 * Lets code in this package name the builder without importing notifications.
 */
typealias NotificationBuilder = notifications.NotificationBuilder
