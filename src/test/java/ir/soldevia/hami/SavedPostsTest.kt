package ir.soldevia.hami

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import backend.Backend
import ir.soldevia.hami.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Saved posts and their collections (job 15), signed in as Sara, against the stubs/ backend. */
@RunWith(RobolectricTestRunner::class)
class SavedPostsTest {
    private val backend = Backend().start()

    @Before
    fun signInAndSeed() {
        forgetFileProviderRoots()
        System.setProperty("hami.api.base", backend.baseUrl)
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara"))
        backend.addUser(mapOf("name" to "Ali"))
        backend.addMedia(2, "Red scarf", null)
    }

    @After
    fun stopBackend() {
        System.clearProperty("hami.api.base")
        backend.stop()
    }

    /** A finger's tap on [view]: down, then up. */
    private fun touch(view: View) {
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1f, 1f, 0))
    }

    @Test
    fun aPostSavedInTheFeedIsAmongTheSavedPostsUntilUnsaved() {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("last_notice", 0)).setup().get()
        runUntil { main.mainViewModel.userState.value == "content" }
        main.navigate(R.id.showSheet, "position" to 0, "type" to "all")
        runUntil { "Red scarf" in visibleTexts(main.window.decorView) }
        touch(main.findViewById(R.id.save_icon))
        runUntil { backend.savedBy(1).isNotEmpty() }
        assertEquals(listOf("Red scarf"), backend.savedBy(1))
        // The saved posts' list (as the saved posts' grid opens it), where the same button unsaves the post.
        main.navigate(R.id.showSheet, "position" to 0, "type" to "saved")
        runUntil { "Red scarf" in visibleTexts(main.window.decorView) }
        assertTrue(visibleTexts(main.window.decorView).toString(), "Red scarf" in visibleTexts(main.window.decorView))
        touch(main.findViewById(R.id.save_icon))
        runUntil { backend.savedBy(1).isEmpty() && "Red scarf" !in visibleTexts(main.window.decorView) }
        assertEquals(emptyList<String>(), backend.savedBy(1))
        assertTrue(visibleTexts(main.window.decorView).toString(), "Red scarf" !in visibleTexts(main.window.decorView))
    }
}
