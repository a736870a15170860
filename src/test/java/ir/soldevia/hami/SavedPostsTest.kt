package ir.soldevia.hami

import android.view.View
import ir.soldevia.hami.fragment.SavedMediaFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Saved posts and their collections, signed in as Sara, against the stubs/ backend. */
@RunWith(RobolectricTestRunner::class)
class SavedPostsTest : BackendTest() {
    @Before
    fun signInAndSeed() {
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara"))
        backend.addUser(mapOf("name" to "Ali"))
        // The one post, owned by user 2; Sara, added first, is user 1, the id savedBy is asked
        // about.
        backend.addMedia(2, "Red scarf", null)
    }

    @Test
    fun aPostSavedInTheFeedIsAmongTheSavedPostsUntilUnsaved() {
        val main = openMain()
        // Position 0 is the only post, "Red scarf".
        main.navigate(R.id.showSheet, "position" to 0, "type" to "all")
        runUntil { "Red scarf" in visibleTexts(main.window.decorView) }
        touch(main.findViewById(R.id.save_icon))
        runUntil { backend.savedBy(1).isNotEmpty() }
        assertEquals(listOf("Red scarf"), backend.savedBy(1))
        // The saved posts' list (as the saved posts' grid opens it), where the same button unsaves the post.
        main.navigate(R.id.showSheet, "position" to 0, "type" to "saved")
        // The saved list's own view (the feed's may still be leaving the screen).
        val saved = { main.supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!.childFragmentManager.fragments
            .lastOrNull { it.arguments?.getString("type") == "saved" }?.view }
        runUntil { saved()?.let { "Red scarf" in visibleTexts(it) } == true }
        // On failure the message lists every text on screen.
        assertTrue(visibleTexts(main.window.decorView).toString(), "Red scarf" in visibleTexts(main.window.decorView))
        touch(saved()!!.findViewById(R.id.save_icon))
        // Waits for both the backend and the screen: the unsaved post must also leave the list.
        runUntil { backend.savedBy(1).isEmpty() && "Red scarf" !in visibleTexts(main.window.decorView) }
        assertEquals(emptyList<String>(), backend.savedBy(1))
        assertTrue(visibleTexts(main.window.decorView).toString(), "Red scarf" !in visibleTexts(main.window.decorView))
    }

    @Test
    fun theEmptySavedPostsGridShowsItsEmptyView() {
        val main = openMain()
        // No screen of the build opens the grid (README: the collections screen lists none); it is added as
        // its one opener, a collection's cover in SavedMediaDetailFragment, adds it.
        val grid = SavedMediaFragment()
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, grid, "SavedMediaFragment").commit()
        // Nothing is saved, so the loaded grid has to show its empty view.
        runUntil { grid.view?.findViewById<View>(R.id.emptyState)?.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, grid.requireView().findViewById<View>(R.id.emptyState).visibility)
        assertTrue(visibleTexts(grid.requireView()).toString(), "Nothing here yet" in visibleTexts(grid.requireView()))
    }
}
