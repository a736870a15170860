package ir.soldevia.hami

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.MediaCaptionFragment
import ir.soldevia.hami.activity.MainActivity
import ir.soldevia.hami.fragment.PostsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.text.NumberFormat

/** Posts in the feed (like, follow), managing one's own posts and reporting a post, signed in as Sara, against the stubs/ backend. */
@RunWith(RobolectricTestRunner::class)
class OwnPostsTest : BackendTest() {
    @Before
    fun signInAndSeed() {
        // Sara is added first and Ali second, so the tests address Sara as user 1 and Ali as user
        // 2.
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara"))
        backend.addUser(mapOf("name" to "Ali", "description" to "Handmade scarves", "verify" to "complete"))
        // Ali's scarf is the first post added, so likesOf(1) and reportsOf(1) below refer to it.
        backend.addMedia(2, "Red scarf", null)
    }

    /** The options list of the first post of the feed (a tap on its picture), and a tap on its item [index]. */
    private fun pickOption(main: MainActivity, index: Int) {
        main.findViewById<View>(R.id.media_image).performClick()
        val options = ShadowDialog.getLatestDialog() as AlertDialog
        // No row view is passed, and the list position doubles as the item id.
        options.listView.performItemClick(null, index, index.toLong())
    }

    @Test
    fun likingAPostAndUnfollowingItsAuthorInTheFeed() {
        backend.addFollower(userId = 2, followerId = 1)
        val main = openMain()
        main.navigate(R.id.showSheet, "position" to 0, "type" to "all")
        runUntil { "Red scarf" in visibleTexts(main.window.decorView) }
        // Coin counts follow the default locale's number format, so the expected text is built the
        // same way instead of writing a literal "0".
        val zero = NumberFormat.getInstance().format(0L) + " coins"
        assertTrue(visibleTexts(main.window.decorView).containsAll(listOf("Ali", "Red scarf", zero)))
        // Ali is verified: the badge stands before his name.
        assertNotNull(main.findViewById<TextView>(R.id.user_name_view).compoundDrawablesRelative[0])
        touch(main.findViewById(R.id.like_icon))
        val one = NumberFormat.getInstance().format(1L) + " coins"
        // Waits for both the stub's like and the redrawn count, so the two asserts below hold
        // together.
        runUntil { backend.likesOf(1).isNotEmpty() && one in visibleTexts(main.window.decorView) }
        assertEquals(setOf(1), backend.likesOf(1))
        assertTrue(visibleTexts(main.window.decorView).toString(), one in visibleTexts(main.window.decorView))
        // The post's options for another user's post: report, share, unfollow.
        pickOption(main, 2)
        // Option 2 is unfollow, which drops Sara (follower 1) from Ali's followers.
        runUntil { backend.followersOf(2).isEmpty() }
        assertEquals(emptySet<Int>(), backend.followersOf(2))
    }

    @Test
    fun thePostsListOpensAtTheTappedPostAndHandsItsPostsToThePlayer() {
        // Sara's ten posts come after Ali's scarf. Newest first, the "self" list runs Post 10 at
        // position 0 down to Post 5 at position 5.
        for (n in 1..10) backend.addMedia(1, "Post $n", null)
        val main = openMain()
        // The own posts opened at the sixth, as a tap on it in the profile's grid opens them (newest first: Post 5).
        main.navigate(R.id.showSheet, "position" to 5, "type" to "self")
        var posts: PostsFragment? = null
        runUntil {
            // The fragment only exists after navigation, so it is looked up again inside the nav
            // host's child fragments on each pass.
            posts = main.supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!.childFragmentManager.fragments
                .filterIsInstance<PostsFragment>().firstOrNull()
            // Also waits for the player list to pick its poster image, which the last assert
            // compares.
            posts?.view?.let { "Post 5" in visibleTexts(it) } == true && posts!!.binding.list.posterImage != null
        }
        val list = posts!!.binding.list
        assertEquals(5, (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        // Post 10 sits at position 0, above the first visible row.
        assertTrue(visibleTexts(list).toString(), "Post 10" !in visibleTexts(list))
        // The player list took the loaded posts: the post on top is the one it plays.
        assertSame(row(list, R.id.lf, "Post 5").findViewById<View>(R.id.media_image), list.posterImage)
    }

    @Test
    fun archivingAndDeletingOwnPost() {
        backend.addMedia(1, "Blue bag", null)
        val main = openMain()
        // The user's own posts (a profile's post grid opens them in this list).
        main.navigate(R.id.showSheet, "position" to 0, "type" to "self")
        runUntil { "Blue bag" in visibleTexts(main.window.decorView) }
        assertTrue("Red scarf" !in visibleTexts(main.window.decorView))
        // Own post options: share, archive, edit, delete.
        pickOption(main, 1)
        // Archiving leaves the post in the stub with status 0.
        runUntil { backend.mediaStatus(1, "Blue bag") == 0 }
        assertEquals(0, backend.mediaStatus(1, "Blue bag"))
        // Then delete, and the confirmation's "yes".
        pickOption(main, 3)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        runUntil { "Blue bag" !in visibleTexts(main.window.decorView) }
        // Ali's scarf belongs to user 2, so user 1 ends with no posts at all.
        assertEquals(emptyList<String>(), backend.postsOf(1))
        assertTrue(visibleTexts(main.window.decorView).toString(), "Blue bag" !in visibleTexts(main.window.decorView))
    }

    @Test
    fun reportingAPost() {
        val main = openMain()
        main.navigate(R.id.showSheet, "position" to 0, "type" to "all")
        runUntil { "Red scarf" in visibleTexts(main.window.decorView) }
        // Option 0 on another user's post is report.
        pickOption(main, 0)
        var form: MediaCaptionFragment? = null
        // The report form sits in the activity's own fragment manager, not in the nav host's.
        runUntil { form = main.supportFragmentManager.fragments.filterIsInstance<MediaCaptionFragment>().firstOrNull(); form?.view != null }
        tapText(form!!.requireView(), "Offensive content")
        runUntil { "Thanks, your report was sent" in visibleTexts(form!!.requireView()) }
        assertEquals(listOf("Offensive content"), backend.reportsOf(1))
        // Once the report is sent, the thanks replaces the list of reasons.
        assertTrue(visibleTexts(form!!.requireView()).toString(), "Offensive content" !in visibleTexts(form!!.requireView()))
    }
}
