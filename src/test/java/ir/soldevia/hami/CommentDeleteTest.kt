/*
 * Seeds two users, a post by the second, and one comment by each. It then opens the post's sheet,
 * follows the comment counter into CommentActivity and deletes the signed-in user's comment. The
 * test checks both the backend's remaining comments and the visible texts. So a screen that hides
 * the row without deleting it, or deletes it without refreshing, fails.
 */
package ir.soldevia.hami

import android.view.View
import ir.soldevia.hami.activity.CommentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Deleting one's own comment on a post, signed in as Sara, against the stubs/ backend. */
@RunWith(RobolectricTestRunner::class)
class CommentDeleteTest : BackendTest() {
    @Before
    fun signInAndSeed() {
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara", "username" to "sara"))
        backend.addUser(mapOf("name" to "Ali", "username" to "ali"))
        backend.addMedia(2, "Red scarf", null)
        backend.addComment(mediaId = 1, userId = 2, message = "Also in blue")
        backend.addComment(mediaId = 1, userId = 1, message = "Is it wool?")
    }

    @Test
    fun deletingOwnCommentOnAPost() {
        val main = openMain()
        // navigate shows position 0 of the "all" list as a sheet; the comment counter exists only
        // once that sheet's view is there.
        main.navigate(R.id.showSheet, "position" to 0, "type" to "all")
        runUntil { main.findViewById<View>(R.id.comment_count_view) != null }
        main.findViewById<View>(R.id.comment_count_view).performClick()
        // The tap only records the CommentActivity intent; the activity is built from it so its
        // views and binding can be reached.
        val comments = Robolectric.buildActivity(CommentActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val screen = comments.window.decorView
        runUntil { "Is it wool?" in visibleTexts(screen) }
        // A tap on one's comment picks it; the action bar's delete item removes it (DELETE comment/{id}).
        val list = comments.binding.listBinding.firstList
        (0 until list.childCount).map { list.getChildAt(it) }.first { "Is it wool?" in visibleTexts(it) }.performClick()
        runUntil { screen.findViewById<View>(R.id.delete_comments)?.isShown == true }
        screen.findViewById<View>(R.id.delete_comments).performClick()
        runUntil { "Is it wool?" !in visibleTexts(screen) }
        // The backend must keep only the other user's comment, so the row's disappearance alone
        // does not pass the test.
        assertEquals(listOf("Also in blue"), backend.commentsOn(1))
        val texts = visibleTexts(screen)
        assertTrue(texts.toString(), "Also in blue" in texts && "Is it wool?" !in texts)
    }
}
