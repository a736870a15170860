/*
 * Checks the main screen's tabs and home slider against the stubs/ backend, with Sara signed in as
 * a shop owner and two posts seeded. openTab starts MainActivity, selects a bottom-navigation item
 * and waits on a predicate over the window's views. The tests then compare what is shown with what
 * the backend stored. The notification test writes through the backend's HTTP API with Ali's token
 * before the app opens. The chat test goes from the list to the archive, back again, and into a
 * thread where Sara sends a reply.
 */
package ir.soldevia.hami

import ir.soldevia.hami.fragment.ChatFragment
import app.event.Success
import app.chat.state.ChatViewModel
import androidx.lifecycle.ViewModelProvider
import android.view.View
import android.widget.EditText
import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.soldevia.hami.activity.MainActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.viewpager2.widget.ViewPager2

/** The main screen's tabs, signed in as Sara, against the stubs/ backend. */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest : BackendTest() {
    /**
     * Ali's token, kept for the request that likes Sara's post as him.
     */
    private lateinit var ali: String

    @Before
    fun signInAndSeed() {
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara", "shop" to mapOf("id" to 1)))
        ali = backend.addUser(mapOf("name" to "Ali"))
        backend.addMedia(1, "Red scarf", null)
        backend.addMedia(2, "Blue shoes", null)
    }

    /** MainActivity as the splash opens it, switched to [tab]; the main looper runs until [done]. */
    private fun openTab(tab: Int, done: (View) -> Boolean): MainActivity {
        val main = startMain()
        // Setting selectedItemId selects the item as a tap on it would, so the tab's screen is
        // shown.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = tab
        runUntil { done(main.window.decorView) }
        return main
    }

    @Test
    fun addMenuOpensTheShopDashboard() {
        val main = openMain()
        main.findViewById<View>(R.id.add).performClick()
        // Picks the add menu's second entry; the dashboard's four section labels are checked
        // below.
        main.popupWindow.performItemClick(1)
        runUntil { "Statistics" in visibleTexts(main.window.decorView) }
        assertTrue(visibleTexts(main.window.decorView).containsAll(listOf("Profile", "Shop", "Statistics", "Orders")))
    }

    @Test
    fun discoverTabListsEveryonesPosts() {
        // Both seeded posts must be counted, so the feed lists other users' posts as well as
        // Sara's.
        val screen = openTab(R.id.fragment_discover) { feedSize(it) == 2 }.window.decorView
        assertEquals(2, feedSize(screen))
    }

    @Test
    fun notificationsTabTellsWhoLikedYourPost() {
        // Ali likes Sara's post through the backend's API, as his app would.
        val like = Request.Builder().url(backend.baseUrl + "user/like").header("Authorization", "Bearer $ali")
            .post(FormBody.Builder().add("media_id", "1").build()).build()
        // The call runs synchronously, so the like is stored before the app opens; close() frees
        // the response.
        OkHttpClient().newCall(like).execute().close()
        val screen = openTab(R.id.fragment_notifications) { "Ali liked your post" in visibleTexts(it) }.window.decorView
        assertTrue(visibleTexts(screen).toString(), "Ali liked your post" in visibleTexts(screen))
    }

    @Test
    fun chatTabListsConversationsWithUnreadCount() {
        // Two messages from Ali to Sara in thread 7, so the list should show his name, the last
        // message and an unread count of 2.
        backend.addMessage(thread = 7, fromUser = 2, toUser = 1, body = "Is the scarf still available?")
        backend.addMessage(thread = 7, fromUser = 2, toUser = 1, body = "I can pick it up today")
        val main = openTab(R.id.fragment_chat) { "I can pick it up today" in visibleTexts(it) }
        val screen = main.window.decorView
        val texts = visibleTexts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("Ali", "I can pick it up today", "2")))
        // The archive button opens the archived conversations (archived=1), where this one is not.
        screen.findViewById<View>(R.id.btnArchive).performClick()
        val host = main.supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!
        // The archive is a second ChatFragment whose args have archived set; lastOrNull, with a
        // view required, picks it over the main chat list.
        val archive = { host.childFragmentManager.fragments.filterIsInstance<ChatFragment>().lastOrNull { it.args.archived && it.view != null } }
        // Waits until the archive's ChatViewModel holds a Success for archivedDialogs, so the
        // absence checked next comes from a loaded list and not from one still empty while
        // loading.
        val loaded = { archive()?.let { ViewModelProvider(it)[ChatViewModel::class.java].archivedDialogs.value is Success } == true }
        runUntil(done = loaded)
        assertTrue(loaded())
        assertTrue("I can pick it up today" !in visibleTexts(archive()!!.requireView()))

        // Back in the chat list, Ali's row opens his thread with its messages; Sara answers there.
        main.onBackPressedDispatcher.onBackPressed()
        // Back on the chat list, Ali's row must show again before it is tapped.
        runUntil { "Ali" in visibleTexts(screen) }
        tapText(screen, "Ali")
        val thread = listOf("Is the scarf still available?", "I can pick it up today")
        runUntil { visibleTexts(screen).containsAll(thread) }
        assertTrue(visibleTexts(screen).toString(), visibleTexts(screen).containsAll(thread))
        val composer = main.findViewById<MessageComposerView>(R.id.messageComposer)
        (0 until composer.childCount).map { composer.getChildAt(it) }.filterIsInstance<EditText>().single().setText("Yes, it is")
        // Send is tapped only once the typed text has enabled the send button.
        runUntil { main.findViewById<View>(R.id.sendMessageButton).isEnabled }
        tapText(screen, "Send")
        runUntil { backend.threadMessages("7").size == 3 }
        // Each pair is sender id to body: Ali's two messages, then Sara's reply as user 1, in
        // order.
        assertEquals(listOf(2 to "Is the scarf still available?", 2 to "I can pick it up today", 1 to "Yes, it is"), backend.threadMessages("7"))
    }

    /** The posts that the feed's list holds (its first adapter; a load-state footer may follow). */
    private fun feedSize(screen: View): Int =
        ((screen.findViewById<RecyclerView>(R.id.rv_media)?.adapter as? ConcatAdapter)?.adapters?.first()?.itemCount ?: 0)

    @Test
    fun tappingAHomeSlideCountsItAndOpensItsLink() {
        backend.addSlide("", "https://shop.example/sale")
        val main = startMain()
        // One slide is seeded, so the slider's adapter must count exactly one.
        runUntil { main.findViewById<ViewPager2>(R.id.slider)?.adapter?.itemCount == 1 }
        // ViewPager2 keeps its pages in an inner RecyclerView as its first child; the wait below
        // is for that page to be laid out.
        val pages = main.findViewById<ViewPager2>(R.id.slider).getChildAt(0) as RecyclerView
        runUntil { pages.childCount == 1 }
        pages.getChildAt(0).performClick()
        // The tap must be counted exactly once on slide 1 before its link is checked.
        runUntil { backend.slideClicks(1) == 1 }
        assertEquals(1, backend.slideClicks(1))
        // The intent started by the tap must carry the slide's link as its data.
        assertEquals("https://shop.example/sale", shadowOf(main.application).nextStartedActivity.dataString)
    }
}
