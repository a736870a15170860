package ir.soldevia.hami

import android.os.Looper
import android.view.View
import ir.soldevia.hami.fragment.ShowStoryFragment
import ir.soldevia.hami.view.InsLoadingView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Another user's story, opened from the story ring of their profile, signed in as Sara, against the stubs/ backend. */
@RunWith(RobolectricTestRunner::class)
class ProfileStoryTest : BackendTest() {
    @Before
    fun signIn() {
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara"))
        backend.addUser(mapOf("name" to "Ali"))
    }

    @Test
    fun tappingTheAvatarOfAProfileShowsThatUsersStory() {
        // Ali's story is story 1 and Sara's story 2: the profile of Ali (user 2) must show Ali's story.
        val scarf = backend.addMedia(2, "Ali's scarf", null)
        backend.addStory(2, "Ali", null, listOf(scarf))
        // Sara's story gets id 2, the same number as Ali's user id. A story looked up by that
        // number would show Sara's bag instead.
        backend.addStory(1, "Sara", null, listOf(backend.addMedia(1, "Sara's bag", null)))
        val main = openMain()
        main.navigate(R.id.userFragment, "id" to 2, "name" to "Ali")
        var avatar: View? = null
        runUntil { avatar = main.findViewById(R.id.story_view_avatar); avatar?.isShown == true && "Ali" in visibleTexts(main.window.decorView) }
        // Lets real time pass, then lets pending work run. The condition never holds, so runUntil
        // only stops at its limit of 2.
        Thread.sleep(300)
        runUntil(2) { false }
        avatar!!.performClick()
        // The story plays at once under the test's clock: step the looper a task at a time until it shows.
        var story: ShowStoryFragment? = null
        val looper = shadowOf(Looper.getMainLooper())
        // A wall-clock bound of 20 seconds, because this loop steps the looper itself.
        val end = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < end && story?.stories?.isNotEmpty() != true) {
            story = main.supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!
                .childFragmentManager.fragments.filterIsInstance<ShowStoryFragment>().firstOrNull()
            // One task at a time, so the story is caught before it plays on. When the looper is
            // idle, a short sleep gives other work time to post.
            if (!looper.isIdle) looper.runOneTask() else Thread.sleep(10)
        }
        // Pausing keeps the story from moving on while its list is checked.
        story!!.binding.storiesProgress.pause()
        assertEquals(listOf(scarf), story.stories.map { it.id })
        runUntil { backend.visitsOf(scarf).isNotEmpty() }
        // The visit is recorded for the viewer, Sara (user 1).
        assertEquals(setOf(1), backend.visitsOf(scarf))
    }

    @Test
    fun aSeenStoryLeavesTheProfilesRingGrey() {
        val scarf = backend.addMedia(2, "Ali's scarf", null)
        backend.addStory(2, "Ali", null, listOf(scarf))
        // Sara (user 1) has already seen the only story item.
        backend.addVisit(scarf, 1)
        val main = openMain()
        main.navigate(R.id.userFragment, "id" to 2, "name" to "Ali")
        // startColor is read by reflection, since the test has no other access to the ring's
        // colour.
        val startColor = InsLoadingView::class.java.getDeclaredField("startColor").apply { isAccessible = true }
        // 0xFFCCCCCC is the opaque grey the test name refers to.
        runUntil { main.findViewById<View>(R.id.story_view_avatar)?.let { startColor.getInt(it) } == 0xFFCCCCCC.toInt() }
        assertEquals(0xFFCCCCCC.toInt(), startColor.getInt(main.findViewById(R.id.story_view_avatar)))
    }
}
