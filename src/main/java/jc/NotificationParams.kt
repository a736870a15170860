package jc

import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage

/**
 * The notification keys of a push message's bundle (stands for firebase-messaging's package-private
 * NotificationParams); the library's public RemoteMessage reads them.
 */
class NotificationParams(val bundle: Bundle) {

    companion object {
        /** Whether [bundle] carries a notification payload, as RemoteMessage decides it. */
        @JvmStatic
        fun isNotification(bundle: Bundle): Boolean = RemoteMessage(bundle).notification != null
    }
}
