package ir.soldevia.hami

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import backend.Backend
import ir.soldevia.hami.activity.MainActivity
import ir.soldevia.hami.fragment.ShowStoryFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** The owner's own story, opened from their profile, signed in as Sara, against the stubs/ backend. */
@RunWith(RobolectricTestRunner::class)
class StoryOwnerTest {
    private val backend = Backend().start()

    @Before
    fun signIn() {
        forgetFileProviderRoots()
        System.setProperty("hami.api.base", backend.baseUrl)
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara"))
    }

    @After
    fun stopBackend() {
        System.clearProperty("hami.api.base")
        backend.stop()
    }

    /** Opens Sara's profile and her story from its avatar, as she would; returns the story screen. */
    private fun openOwnStory(main: MainActivity): ShowStoryFragment {
        runUntil { main.mainViewModel.userState.value == "content" }
        main.supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!.findNavController()
            .navigate(R.id.userFragment, bundleOf("id" to 1, "name" to "Sara"))
        var avatar: View? = null
        runUntil { avatar = main.findViewById(R.id.story_view_avatar); avatar?.isShown == true && "Sara" in visibleTexts(main.window.decorView) }
        Thread.sleep(300)
        runUntil(2) { false }
        avatar!!.performClick()
        var story: ShowStoryFragment? = null
        // The story plays at once under the test's clock: step the looper a task at a time and hold it (as a press would).
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < end) {
            story = currentStory(main)
            if (story?.stories?.isNotEmpty() == true) break
            if (!looper.isIdle) looper.runOneTask() else Thread.sleep(10)
        }
        story!!.binding.storiesProgress.pause()
        return story!!
    }

    private fun currentStory(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!
        .childFragmentManager.fragments.filterIsInstance<ShowStoryFragment>().firstOrNull()

    /** Taps item [which] of the dialog shown last. */
    private fun chooseInLastDialog(which: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(dialog.listView.adapter.getView(which, null, dialog.listView), which, which.toLong())
    }

    @Test
    fun deletingOneMediaOfTheOwnStory() {
        val blue = backend.addMedia(1, "Blue scarf", null)
        val green = backend.addMedia(1, "Green scarf", null)
        val storyId = backend.addStory(1, "Sara", null, listOf(blue, green))
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("last_notice", 0)).setup().get()
        val story = openOwnStory(main)
        assertTrue(story.showViews)
        story.requireView().findViewById<View>(R.id.story_view_layout_second).performClick()
        chooseInLastDialog(1)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        runUntil { backend.storyMedia(storyId) == listOf(green) && story.stories.size == 1 }
        assertEquals(listOf(green), backend.storyMedia(storyId))
        assertEquals(listOf(green), story.stories.map { it.id })
    }

}
