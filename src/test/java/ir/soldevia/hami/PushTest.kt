/*
 * Gives pushed data straight to the messaging service and checks what the notification manager
 * shows and what the stub backend records. A push with an id is shown with its title and body and
 * reported delivered. Chat pushes with a thread_id show nothing until the chat preference is saved
 * as on; after that, the pushes of one thread stack as lines of a single notification. A new
 * messaging token is stored on the signed-in user's backend record.
 */
package ir.soldevia.hami

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import app.misc.PreferenceStore
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import ir.soldevia.hami.service.MyFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Pushed notifications as the messaging service receives them, against the stubs/ backend. */
@RunWith(RobolectricTestRunner::class)
class PushTest : BackendTest() {
    @Test
    fun aPushIsShownAndReportedDelivered() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        val data = Bundle().apply {
            putString("id", "41")
            putString("title", "Order shipped")
            putString("body", "Your red scarf is on its way")
        }
        // The notification is shown synchronously, so the next lines read it without waiting. The
        // delivery report goes to the backend and is awaited with runUntil.
        service.onMessageReceived(RemoteMessage(data))
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("Order shipped", shown.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString())
        assertEquals("Your red scarf is on its way", shown.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
        runUntil { backend.notificationReports("41").isNotEmpty() }
        assertEquals(listOf("delivered"), backend.notificationReports("41"))
    }

    @Test
    fun chatPushesOfOneThreadStackIntoOneNotificationOnlyWhenChatNotificationsAreOn() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Every chat push here carries thread_id 7, so the messages sent after the preference is
        // on belong to one thread.
        fun chat(body: String) = RemoteMessage(Bundle().apply {
            putString("thread_id", "7")
            putString("title", "Ali")
            putString("body", body)
        })
        service.onMessageReceived(chat("Hello"))
        // Before the chat preference is saved, a chat push shows nothing.
        assertEquals(0, shadowOf(manager).allNotifications.size)
        val store = PreferenceStore(service)
        store.save(PreferenceStore.chatKey, true)
        // Waits until the saved value reads back as true before sending more pushes.
        runUntil { PreferenceStore.readBoolean(store, PreferenceStore.chatKey) }
        service.onMessageReceived(chat("Is the scarf still available?"))
        service.onMessageReceived(chat("I can pick it up today"))
        // single shows that the two later messages share one notification. The lines checked below
        // also show that the first, unshown message was not kept.
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("Ali", shown.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString())
        assertEquals(listOf("Is the scarf still available?", "I can pick it up today"),
            shown.extras.getCharSequenceArray(NotificationCompat.EXTRA_TEXT_LINES)!!.map { it.toString() })
    }

    @Test
    fun aNewMessagingTokenIsSavedOnTheUser() {
        // The signed-in user is the first one added, id 1, whose record must gain the token.
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara"))
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("fcm-token-1")
        // The token reaches the backend asynchronously, so the test waits for the field to appear.
        runUntil { backend.user(1).has("firebase_token") }
        assertEquals("fcm-token-1", backend.user(1).get("firebase_token")?.asString)
    }
}
