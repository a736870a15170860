package ir.soldevia.hami

import android.content.Intent
import backend.Backend
import ir.soldevia.hami.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's notices, signed in as Sara, against the stubs/ backend. */
@RunWith(RobolectricTestRunner::class)
class NoticeTest {
    private val backend = Backend().start()

    @Before
    fun signIn() {
        System.setProperty("hami.api.base", backend.baseUrl)
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara"))
    }

    @After
    fun stopBackend() {
        System.clearProperty("hami.api.base")
        backend.stop()
    }

    @Test
    fun homeMenuNotificationItemListsTheNotices() {
        backend.addNotice("New version", "Stories can now be archived")
        backend.addNotice("Holiday hours", "Support answers from 9 to 12")
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("last_notice", 0)).setup().get()
        runUntil { main.mainViewModel.userState.value == "content" }
        shadowOf(main).clickMenuItem(R.id.item_notification)
        runUntil { "Holiday hours" in visibleTexts(main.window.decorView) }
        val texts = visibleTexts(main.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("New version", "Holiday hours", "Support answers from 9 to 12")))
    }
}
