// Joins notifications.NotificationBuilder: the builder of the pushed notifications.
package H

typealias NotificationBuilder = notifications.NotificationBuilder
