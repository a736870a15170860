package z5

import com.google.firebase.messaging.RemoteMessage
import jc.NotificationParams

/**
 * The notification payload of a push message (firebase-messaging's RemoteMessage.Notification,
 * whose constructor is not public): the one that RemoteMessage makes from the same bundle. Only
 * called for a bundle that [NotificationParams.isNotification] accepts.
 */
fun PushNotification(params: NotificationParams): RemoteMessage.Notification =
    checkNotNull(RemoteMessage(params.bundle).notification)
