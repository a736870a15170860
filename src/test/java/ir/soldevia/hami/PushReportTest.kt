package ir.soldevia.hami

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
    @Test
    fun tappingAndDismissingANotificationAreReported() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        fun push(id: String) = service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("id", id)
            putString("title", "Order shipped")
            putString("body", "Your red scarf is on its way")
        }))
        push("41")
        runUntil { backend.notificationReports("41").isNotEmpty() }
        shadowOf(manager).allNotifications.single().contentIntent.send()
        runUntil { backend.notificationReports("41").size == 2 }
        assertEquals(listOf("delivered", "clicked"), backend.notificationReports("41"))
        // The tap opens the app at its start.
        assertEquals(SplashScreenActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)

        push("42")
        runUntil { backend.notificationReports("42").isNotEmpty() }
        shadowOf(manager).allNotifications.last().deleteIntent.send()
        runUntil { backend.notificationReports("42").size == 2 }
        assertEquals(listOf("delivered", "dismissed"), backend.notificationReports("42"))
    }
}
