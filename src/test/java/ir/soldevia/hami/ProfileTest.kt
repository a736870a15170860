/*
 * Robolectric tests that drive the app's profile, follow-list and comment screens against a seeded
 * backend, then check both what the screen shows and what the backend recorded. Each test seeds
 * data through backend, opens the main activity, and navigates to a destination with arguments. It
 * then polls with runUntil until the expected text or state appears, and only then asserts. The
 * before hook runs ahead of every test, so user ids follow insertion order: Sara is 1, Ali is 2,
 * and users added inside a test take 3 and up.
 */
package ir.soldevia.hami

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import app.ui.ProfileFragment2
import ir.soldevia.hami.activity.CommentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Other users' profiles, follow lists and comments, signed in as Sara, against the stubs/ backend. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest : BackendTest() {
    @Before
    fun signInAndSeed() {
        // The token returned for Sara becomes the current user's, so every request the app makes
        // acts as user 1.
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara"))
        backend.addUser(mapOf("name" to "Ali", "description" to "Handmade scarves"))
        // Ali's only post; the comment tests reach it as media 1 through list position 0.
        backend.addMedia(2, "Red scarf", null)
    }

    @Test
    fun followingAUserFromTheirProfile() {
        val main = openMain()
        main.navigate(R.id.userFragment, "id" to 2, "name" to "Ali")
        // The description arrives from the backend after navigation, so asserting before it shows
        // would race the load.
        runUntil { "Handmade scarves" in visibleTexts(main.window.decorView) }
        assertTrue(visibleTexts(main.window.decorView).containsAll(listOf("Ali", "Handmade scarves", "Follow")))
        main.findViewById<View>(R.id.rep_follow_button).performClick()
        runUntil { "Following" in visibleTexts(main.window.decorView) }
        // Sara is user 1, so after the click Ali's follower set must be exactly her.
        assertEquals(setOf(1), backend.followersOf(2))
        val texts = visibleTexts(main.window.decorView)
        // "1" is the refreshed follower count, and the absence of "Follow" checks that the label
        // was replaced rather than shown alongside "Following".
        assertTrue(texts.toString(), texts.containsAll(listOf("Following", "1")) && "Follow" !in texts)
    }

    @Test
    fun followersAndFollowingOfAUser() {
        backend.addUser(mapOf("name" to "Reza", "username" to "reza_bags"))
        backend.addUser(mapOf("name" to "Mina", "username" to "mina_art"))
        // Reza (3) follows Ali and Ali follows Mina (4), so each tab has exactly one person to
        // look for.
        backend.addFollower(userId = 2, followerId = 3)
        backend.addFollower(userId = 4, followerId = 2)
        val main = openMain()
        main.navigate(R.id.userFragment, "id" to 2, "name" to "Ali")
        runUntil { "Handmade scarves" in visibleTexts(main.window.decorView) }
        // The followers count of the header (the binding calls it postsTab) opens the follow lists at page 0.
        main.findViewById<View>(R.id.rep_posts_tab).performClick()
        runUntil { "reza_bags" in visibleTexts(main.window.decorView) }
        assertTrue(visibleTexts(main.window.decorView).containsAll(listOf("reza_bags", "Reza", "Follow")))
        // Tab index 1 holds the following list; index 0 is the followers list opened by the click.
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        runUntil { "mina_art" in visibleTexts(main.window.decorView) }
        assertTrue(visibleTexts(main.window.decorView).containsAll(listOf("mina_art", "Mina")))
    }

    @Test
    fun followersListKeepsEveryFollowerWhenItsSecondPageLoads() {
        // Eleven followers are meant to spill past the first page of the list.
        val fans = (1..11).map { "fan_$it" }
        // addUser returns a token, and userIdOf maps it to the numeric id that addFollower needs.
        for (fan in fans) backend.addFollower(userId = 2, followerId = backend.userIdOf(backend.addUser(mapOf("name" to "Fan", "username" to fan)))!!)
        val main = openMain()
        main.navigate(R.id.userFragment, "id" to 2, "name" to "Ali")
        runUntil { "Handmade scarves" in visibleTexts(main.window.decorView) }
        main.findViewById<View>(R.id.rep_posts_tab).performClick()
        runUntil { "fan_1" in visibleTexts(main.window.decorView) }
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        // Each poll scrolls to the current last item so the list binds it and asks for the next
        // page; this repeats because itemCount grows once that page arrives.
        runUntil { list.scrollToPosition(list.adapter!!.itemCount - 1); "fan_11" in visibleTexts(list) }
        val texts = listTexts(list)
        // All eleven must remain, so the first page's rows must survive the second page being
        // added.
        assertTrue(texts.toString(), texts.containsAll(fans))
    }

    @Test
    fun followingListLoadsItsSecondPage() {
        val followed = (1..11).map { "shop_$it" }
        // Here the roles are swapped: Ali follows each shop, filling his following list.
        for (name in followed) backend.addFollower(userId = backend.userIdOf(backend.addUser(mapOf("name" to "Shop", "username" to name)))!!, followerId = 2)
        val main = openMain()
        main.navigate(R.id.userFragment, "id" to 2, "name" to "Ali")
        runUntil { "Handmade scarves" in visibleTexts(main.window.decorView) }
        main.findViewById<View>(R.id.rep_posts_tab).performClick()
        // The follow-lists screen appears asynchronously after the click, so its tabs are not
        // there yet.
        runUntil { main.findViewById<TabLayout>(R.id.tabLayout) != null }
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        runUntil { "shop_1" in visibleTexts(main.window.decorView) }
        // The following tab's list: scrolled to its end, it asks for the last page.
        val list = allLists(main.window.decorView).last { "shop_1" in visibleTexts(it) }
        runUntil { list.scrollToPosition(list.adapter!!.itemCount - 1); "shop_11" in listTexts(list) }
        assertTrue(listTexts(list).containsAll(followed))
    }

    /**
     * Depth first: the view itself when it is a RecyclerView, then each child's subtree in child
     * order.
     */
    private fun allLists(view: View): List<RecyclerView> = listOfNotNull(view as? RecyclerView) +
        (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allLists(g.getChildAt(it)) } }.orEmpty()

    @Test
    fun commentingOnAPost() {
        // Ali's comment on his own post gives the comments screen one existing entry.
        backend.addComment(mediaId = 1, userId = 2, message = "Also in blue")
        val main = openMain()
        // A post of the list opens its comments from its comment count.
        main.navigate(R.id.showSheet, "position" to 0, "type" to "all")
        runUntil { main.findViewById<View>(R.id.comment_count_view) != null }
        main.findViewById<View>(R.id.comment_count_view).performClick()
        // Robolectric records the intent instead of launching it, so the test builds
        // CommentActivity from that intent and runs it through setup by hand.
        val opened = shadowOf(main).nextStartedActivity
        val screen = Robolectric.buildActivity(CommentActivity::class.java, opened).setup().get()
        runUntil { "Also in blue" in visibleTexts(screen.window.decorView) }
        screen.binding.commentInput.setText("I'll take two")
        screen.findViewById<View>(R.id.sendButton).performClick()
        // Waits for both the backend and the screen so the assertions below cannot race the send.
        runUntil { backend.commentsOn(1).size == 2 && "I'll take two" in visibleTexts(screen.window.decorView) }
        // The backend lists comments newest first.
        assertEquals(listOf("I'll take two", "Also in blue"), backend.commentsOn(1))
        // The new comment shows right under the post's own text.
        val texts = visibleTexts(screen.window.decorView)
        // indexOf returns -1 for missing text, so without the containment check a missing caption
        // would still pass the ordering test.
        assertTrue(texts.toString(), texts.indexOf("Red scarf") < texts.indexOf("I'll take two") && "Red scarf" in texts)
    }

    @Test
    fun thePostsCaptionShowsOnceAboveAllPagesOfComments() {
        // Twelve comments, created oldest first, so "Comment 1" is the oldest.
        for (n in 1..12) backend.addComment(mediaId = 1, userId = 2, message = "Comment $n")
        val main = openMain()
        main.navigate(R.id.showSheet, "position" to 0, "type" to "all")
        runUntil { main.findViewById<View>(R.id.comment_count_view) != null }
        main.findViewById<View>(R.id.comment_count_view).performClick()
        val screen = Robolectric.buildActivity(CommentActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = screen.binding.listBinding.firstList
        // Newest first: the oldest comment comes with the second page.
        runUntil { list.scrollToPosition(list.adapter!!.itemCount - 1); "Comment 1" in visibleTexts(list) }
        val texts = listTexts(list)
        assertTrue(texts.toString(), "Comment 1" in texts)
        // Loading the second page must not add the caption header a second time.
        assertEquals(texts.toString(), 1, texts.count { it == "Red scarf" })
    }

    @Test
    fun ratingAUserFromTheirProfileMenu() {
        val main = openMain()
        main.navigate(R.id.userFragment, "id" to 2, "name" to "Ali")
        runUntil { "Handmade scarves" in visibleTexts(main.window.decorView) }
        shadowOf(main).clickMenuItem(R.id.more_item)
        var sheet: ProfileFragment2? = null
        // The sheet is captured inside the poll, which repeats until the fragment is attached and
        // its view exists.
        runUntil { sheet = main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment2>().firstOrNull(); sheet?.view != null }
        sheet!!.requireView().findViewById<View>(R.id.ivGoodRate).performClick()
        runUntil { backend.ratingsOf(2).isNotEmpty() }
        // One entry: rater 1, Sara, with value 1 for the good-rate button.
        assertEquals(mapOf(1 to 1), backend.ratingsOf(2))
        // The accepted rating swaps the rate buttons' form for the thanks.
        runUntil { sheet!!.requireView().findViewById<View>(R.id.layoutForm).visibility == View.GONE }
        assertEquals(View.GONE, sheet!!.requireView().findViewById<View>(R.id.layoutForm).visibility)
        assertEquals(View.VISIBLE, sheet!!.requireView().findViewById<View>(R.id.layoutSuccess).visibility)
    }

    @Test
    fun removingAFollowerFromTheOwnList() {
        backend.addUser(mapOf("name" to "Reza", "username" to "reza_bags"))
        // Reza (3) follows Sara, giving her own followers list one row to remove.
        backend.addFollower(userId = 1, followerId = 3)
        val main = openMain()
        main.navigate(R.id.userFragment, "id" to 1, "name" to "Sara")
        // Sara has no description seeded, so the test waits for the header tab itself to be shown.
        runUntil { main.findViewById<View>(R.id.rep_posts_tab)?.isShown == true }
        main.findViewById<View>(R.id.rep_posts_tab).performClick()
        runUntil { "reza_bags" in visibleTexts(main.window.decorView) }
        // row finds the list row that shows reza_bags; its button starts the removal and opens a
        // confirmation dialog.
        row(main.window.decorView, R.id.recyclerView, "reza_bags").findViewById<View>(R.id.buttonView).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The backend is checked first, then the list, because the row disappears only after the
        // removal comes back.
        runUntil { backend.followersOf(1).isEmpty() }
        runUntil { "reza_bags" !in visibleTexts(main.window.decorView) }
        assertTrue("reza_bags" !in visibleTexts(main.window.decorView))
    }
}
