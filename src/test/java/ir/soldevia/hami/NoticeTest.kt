/*
 * Seeds two notices and checks that the home menu's notification item lists both their titles and
 * a body.
 */
package ir.soldevia.hami

import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's notices, signed in as Sara, against the stubs/ backend. */
@RunWith(RobolectricTestRunner::class)
class NoticeTest : BackendTest() {
    @Before
    fun signIn() {
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara"))
    }

    @Test
    fun homeMenuNotificationItemListsTheNotices() {
        backend.addNotice("New version", "Stories can now be archived")
        backend.addNotice("Holiday hours", "Support answers from 9 to 12")
        val main = openMain()
        // The notices are reached through the options menu item, not by navigating to their
        // screen.
        shadowOf(main).clickMenuItem(R.id.item_notification)
        runUntil { "Holiday hours" in visibleTexts(main.window.decorView) }
        val texts = visibleTexts(main.window.decorView)
        // Both titles and the second notice's body must show, though the wait above looked for
        // only one title.
        assertTrue(texts.toString(), texts.containsAll(listOf("New version", "Holiday hours", "Support answers from 9 to 12")))
    }
}
