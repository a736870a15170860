// Joins notifications.NotificationImageTarget: posts a pushed notification once its image has loaded.
package Ha

typealias ImageTarget = notifications.NotificationImageTarget
