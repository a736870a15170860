package ir.soldevia.hami

import android.view.View
import androidx.appcompat.app.AlertDialog
import ir.soldevia.hami.activity.MainActivity
import app.ui.MediaDetailFragment
import ir.soldevia.hami.activity.ShowStoryActivity
import ir.soldevia.hami.fragment.EditMediaFragment
import ir.soldevia.hami.fragment.ShowStoryFragment
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Managing one's own post: its caption, and who has seen a story's media, signed in as Sara, against the stubs/ backend. */
@RunWith(RobolectricTestRunner::class)
class OwnPostDetailsTest : BackendTest() {
    @Before
    fun signInAndSeed() {
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara"))
        backend.addMedia(1, "Blue bag", null)
    }

    /**
     * Null when the editor is not shown, which is how its closing is detected.
     */
    private fun editor(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!
        .childFragmentManager.fragments.filterIsInstance<EditMediaFragment>().firstOrNull()

    @Test
    fun editingTheCaptionOfAnOwnPost() {
        val main = openMain()
        // The user's own posts, then the options of the first (a tap on its picture): share, archive, edit, delete.
        main.navigate(R.id.showSheet, "position" to 0, "type" to "self")
        runUntil { "Blue bag" in visibleTexts(main.window.decorView) }
        main.findViewById<View>(R.id.media_image).performClick()
        val options = ShadowDialog.getLatestDialog() as AlertDialog
        // Item 2 of share, archive, edit, delete is edit.
        options.listView.performItemClick(null, 2, 2L)
        runUntil { editor(main)?.view != null }
        val input = editor(main)!!.binding.titleInput
        assertEquals("Blue bag", input.text.toString())
        input.setText("Blue leather bag")
        // The menu's edit item sends the new caption.
        shadowOf(main).clickMenuItem(R.id.edit_item)
        runUntil { backend.postsOf(1) == listOf("Blue leather bag") && editor(main) == null }
        assertEquals(listOf("Blue leather bag"), backend.postsOf(1))
        assertTrue(editor(main) == null)
    }

    @Test
    fun seeingWhoHasSeenAMediaOfTheOwnStory() {
        backend.addUser(mapOf("name" to "Ali"))
        val scarf = backend.addMedia(1, "Green scarf", null)
        backend.addStory(1, "Sara", null, listOf(scarf))
        // Ali (user 2) has seen the scarf.
        backend.addVisit(scarf, 2)
        val main = openMain()
        // Sara's own story from her profile's avatar; the story plays at once under the test's clock: step it.
        main.navigate(R.id.userFragment, "id" to 1, "name" to "Sara")
        var avatar: View? = null
        runUntil { avatar = main.findViewById(R.id.story_view_avatar); avatar?.isShown == true && "Sara" in visibleTexts(main.window.decorView) }
        Thread.sleep(300)
        // The condition never holds, so this runs the looper until its limit, letting pending work
        // settle before the tap.
        runUntil(2) { false }
        avatar!!.performClick()
        var story: ShowStoryFragment? = null
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 20000
        // Tasks run one at a time, rather than idling the looper, so the story's timers do not
        // play it through; the loop gives up after 20 seconds of wall time.
        while (System.currentTimeMillis() < end && story?.stories?.isNotEmpty() != true) {
            story = main.supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!
                .childFragmentManager.fragments.filterIsInstance<ShowStoryFragment>().firstOrNull()
            if (!looper.isIdle) looper.runOneTask() else Thread.sleep(10)
        }
        // Pausing keeps the story on this media while it is checked.
        story!!.binding.storiesProgress.pause()
        // The viewers' count under the media opens who has seen it.
        val count = story.requireView().findViewById<View>(R.id.story_view_time)
        assertTrue(count.isShown)
        count.performClick()
        // The viewers' screen is started for a result, so it is taken from that queue.
        val viewers = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(ShowStoryActivity::class.java.name, viewers.component!!.className)
        val screen = Robolectric.buildActivity(ShowStoryActivity::class.java, viewers).setup().get()
        // Its page for the media shown lists the users who have seen it (Ali, and Sara herself just now).
        fun viewersShown() = screen.supportFragmentManager.fragments.filterIsInstance<MediaDetailFragment>()
            .flatMap { visibleTexts(it.binding.viewersList.recyclerView) }
        runUntil { "Ali" in viewersShown() }
        // Sara comes first, as she has just seen the media herself.
        assertEquals(listOf("Sara", "Ali"), viewersShown())
    }
}
