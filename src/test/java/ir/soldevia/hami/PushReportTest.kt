/*
 * Feeds pushed data to the messaging service and checks the reports the stub backend keeps for
 * each notification id. Delivery is reported on receipt, a click when the content intent fires,
 * and a dismissal when the delete intent fires. push returns only after the delivery report
 * arrives, so every report list a test reads starts with "delivered". shown finds a notification
 * by its body, which lets a test act on one of several that are shown at once.
 */
package ir.soldevia.hami

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import ir.soldevia.hami.activity.SplashScreenActivity
import ir.soldevia.hami.service.MyFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Pushed notifications: tapping or dismissing a shown one is reported to the stubs/ backend. */
@RunWith(RobolectricTestRunner::class)
class PushReportTest : BackendTest() {
    /**
     * Built lazily on first use, so every push within one test goes to the same service instance.
     */
    private val service by lazy { Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get() }
    /**
     * Looked up again on each read, from the application's notification service.
     */
    private val manager get() = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** Pushes notification [id] with [body], until the backend hears it was delivered. */
    private fun push(id: String, body: String = "Your red scarf is on its way") {
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("id", id)
            putString("title", "Order shipped")
            putString("body", body)
        }))
        // Waiting here keeps the delivery report ahead of any later click or dismissal in the
        // backend's list.
        runUntil { backend.notificationReports(id).isNotEmpty() }
    }

    /** The shown notification that reads [body]. */
    private fun shown(body: String) = shadowOf(manager).allNotifications.single { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == body }

    @Test
    fun tappingAndDismissingANotificationAreReported() {
        push("41")
        // With only one notification shown, single is safe, and sending its content intent is a
        // tap.
        shadowOf(manager).allNotifications.single().contentIntent.send()
        runUntil { backend.notificationReports("41").size == 2 }
        assertEquals(listOf("delivered", "clicked"), backend.notificationReports("41"))
        // The tap opens the app at its start.
        assertEquals(SplashScreenActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)

        push("42", "Your blue hat is on its way")
        // Sending the delete intent is a swipe away; the test picks the notification by body
        // because the earlier one may still be shown.
        shown("Your blue hat is on its way").deleteIntent.send()
        runUntil { backend.notificationReports("42").size == 2 }
        assertEquals(listOf("delivered", "dismissed"), backend.notificationReports("42"))
    }

    @Test
    fun tappingTheOlderOfTwoNotificationsReportsThatOne() {
        push("51")
        push("52", "Your blue hat is on its way")
        // The older notification is tapped while a newer one is shown; the two checks below show
        // that the click is reported under the tapped id and that the newer one gets none.
        shown("Your red scarf is on its way").contentIntent.send()
        runUntil { backend.notificationReports("51").size == 2 }
        assertEquals(listOf("delivered", "clicked"), backend.notificationReports("51"))
        assertEquals(listOf("delivered"), backend.notificationReports("52"))
    }
}
