/*
 * Checks the conversation toolbar's report, request and answer items against the test backend. The
 * before-method seeds two users and one message in thread 1, from the second user to the first.
 * openConversation starts main with the extras a chat notification carries and waits for that
 * message. pick waits until an item is visible before invoking it, so a hidden item fails with a
 * clear message.
 */
package ir.soldevia.hami

import android.widget.EditText
import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerView
import ir.soldevia.hami.activity.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The conversation's menu: report locks the thread, answer/request set Ali's send permission. Signed in as Sara. */
@RunWith(RobolectricTestRunner::class)
class ChatMenuTest : BackendTest() {
    @Before
    fun signInAndSeed() {
        // The first user's token signs the app in; the tests refer to the two users as ids 1 and
        // 2, matching addMessage and maySend.
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara"))
        backend.addUser(mapOf("name" to "Ali"))
        backend.addMessage(1, 2, 1, "Hi Sara")
    }

    /** Sara's conversation with Ali, opened as the tap on its chat notification opens it, once its messages show. */
    private fun openConversation(): MainActivity {
        val main = startMain("chat_id" to "1", "chat_title" to "Ali")
        runUntil { "Hi Sara" in visibleTexts(main.window.decorView) }
        return main
    }

    /** Picks menu item [id] of the toolbar once it is offered. */
    private fun pick(main: MainActivity, id: Int) {
        val menu = main.getToolbar().menu
        runUntil { menu.findItem(id)?.isVisible == true }
        assertTrue("menu item not offered", menu.findItem(id)?.isVisible == true)
        menu.performIdentifierAction(id, 0)
    }

    private fun composerInput(main: MainActivity): EditText {
        val composer = main.findViewById<MessageComposerView>(R.id.messageComposer)
        // The text field is looked for only among the composer's direct children; single fails if
        // there is none or more than one.
        return (0 until composer.childCount).map { composer.getChildAt(it) }.filterIsInstance<EditText>().single()
    }

    @Test
    fun reportingLocksTheThreadAndClosesTheComposer() {
        val main = openConversation()
        assertTrue(composerInput(main).isEnabled)
        pick(main, R.id.report_item)
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, "Yes")
        // After "Yes", both the backend lock and the disabled input are awaited, and the request
        // item must then be hidden as well.
        runUntil { backend.threadLocked("1") && !composerInput(main).isEnabled }
        assertTrue(backend.threadLocked("1"))
        assertFalse(composerInput(main).isEnabled)
        assertFalse(main.getToolbar().menu.findItem(R.id.request_item).isVisible)
    }

    @Test
    fun requestTakesAlisPermissionAndAnswerGivesItBack() {
        val main = openConversation()
        pick(main, R.id.request_item)
        runUntil { !backend.maySend("1", 2) }
        assertFalse(backend.maySend("1", 2))

        // The backend mute of thread 1 for user 1 comes before a fresh openConversation, after
        // which the answer item must restore user 2's send permission.
        backend.mute("1", 1)
        val again = openConversation()
        pick(again, R.id.answer_item)
        runUntil { backend.maySend("1", 2) }
        assertTrue(backend.maySend("1", 2))
    }
}
