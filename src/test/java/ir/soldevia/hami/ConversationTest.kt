/*
 * Tests sending and deleting in a chat thread, and starting a thread from a profile, by checking
 * the messages the test backend stores for each thread. The thread opens with the same chat_id and
 * chat_title extras a notification tap passes. The composer's text field is the single EditText
 * child of the MessageComposerView.
 */
package ir.soldevia.hami

import android.widget.EditText
import android.widget.TextView
import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerView
import ir.soldevia.hami.fragment.ShowChatFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A conversation, opened as a chat notification's tap opens it, signed in as Sara. */
@RunWith(RobolectricTestRunner::class)
class ConversationTest : BackendTest() {
    @Before
    fun signInAndSeed() {
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara"))
        backend.addUser(mapOf("name" to "Ali"))
        backend.addMessage(1, 2, 1, "Hi Sara")
    }

    @Test
    fun sendingAndDeletingAMessage() {
        val main = startMain("chat_id" to "1", "chat_title" to "Ali")
        val screen = main.window.decorView
        runUntil { "Hi Sara" in visibleTexts(screen) }
        val composer = main.findViewById<MessageComposerView>(R.id.messageComposer)
        (0 until composer.childCount).map { composer.getChildAt(it) }.filterIsInstance<EditText>().single().setText("Hello Ali")
        // Send is tapped only once the send button is enabled, which follows the composer taking
        // the typed text.
        runUntil { main.findViewById<android.view.View>(R.id.sendMessageButton).isEnabled }
        tapText(screen, "Send")
        runUntil { backend.threadMessages("1").size == 2 }
        // threadMessages lists sender id and text pairs in order, so the new message must follow
        // the seeded one.
        assertEquals(listOf(2 to "Hi Sara", 1 to "Hello Ali"), backend.threadMessages("1"))

        // The list shows the local copy at once; the server's copy (with the id a delete needs) replaces it.
        val conversation = main.supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!
            .childFragmentManager.fragments.filterIsInstance<ShowChatFragment>().single()
        // The long press waits for the view model's messageResult to be Success, so it hits the
        // row backed by the server's copy.
        runUntil { conversation.chatViewModel.messageResult.value is app.event.Success }
        val sent = ArrayList<android.view.View>().also { screen.findViewsWithText(it, "Hello Ali", android.view.View.FIND_VIEWS_WITH_TEXT) }
        // findViewsWithText can also match the composer's field, so EditText matches are skipped;
        // the long press on the message row must remove it on the backend.
        sent.filterIsInstance<TextView>().first { it !is EditText }.performLongClick()
        runUntil { backend.threadMessages("1").size == 1 }
        assertEquals(listOf(2 to "Hi Sara"), backend.threadMessages("1"))
    }

    @Test
    fun messageButtonOfAProfileOpensTheThreadWithThatUser() {
        backend.addUser(mapOf("name" to "Reza"))
        val main = openMain()
        // The message button on the third user's profile must open a new conversation, which the
        // backend stores as thread 2 with the sent text.
        main.navigate(R.id.userFragment, "id" to 3, "name" to "Reza")
        runUntil { main.findViewById<android.view.View>(R.id.rep_message_button)?.isShown == true }
        main.findViewById<android.view.View>(R.id.rep_message_button).performClick()
        runUntil { main.findViewById<MessageComposerView>(R.id.messageComposer) != null }
        val composer = main.findViewById<MessageComposerView>(R.id.messageComposer)
        (0 until composer.childCount).map { composer.getChildAt(it) }.filterIsInstance<EditText>().single().setText("Salam Reza")
        runUntil { main.findViewById<android.view.View>(R.id.sendMessageButton).isEnabled }
        tapText(main.window.decorView, "Send")
        runUntil { backend.threadMessages("2").isNotEmpty() }
        assertEquals(listOf(1 to "Salam Reza"), backend.threadMessages("2"))
    }
}
