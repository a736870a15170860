/*
 * Checks that tapping a user's entry in the home stories row opens the story screen and that the
 * backend records the view through POST mediaVisitor under the viewer's id.
 */
package ir.soldevia.hami

import ir.soldevia.hami.fragment.ShowStoryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Watching stories from the home screen's row, against the stubs/ backend. */
@RunWith(RobolectricTestRunner::class)
class StoryTest : BackendTest() {
    @Before
    fun signIn() {
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara"))
        backend.addUser(mapOf("name" to "Ali"))
    }

    @Test
    fun tappingAStoryShowsItAndTellsTheBackendItWasSeen() {
        val post = backend.addMedia(2, "New scarves", null)
        backend.addStory(2, "Ali", null, listOf(post))
        val main = startMain()
        runUntil { "Ali" in visibleTexts(main.window.decorView) }
        tapText(main.window.decorView, "Ali")
        runUntil { backend.visitsOf(post).isNotEmpty() }
        assertTrue(main.supportFragmentManager.fragments.any { it is ShowStoryFragment && it.isVisible })
        // Sara was added first, so she is user 1 and the only visitor.
        assertEquals(setOf(1), backend.visitsOf(post))
    }
}
