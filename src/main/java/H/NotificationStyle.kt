// Joins notifications.NotificationStyle: the expanded style of a pushed notification.
package H

typealias NotificationStyle = notifications.NotificationStyle
