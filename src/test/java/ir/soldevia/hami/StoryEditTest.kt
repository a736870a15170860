package ir.soldevia.hami

import android.app.ActivityManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import backend.Backend
import ir.soldevia.hami.activity.EditStoryActivity
import ir.soldevia.hami.activity.MainActivity
import ir.soldevia.hami.fragment.ShowStoryFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/** The owner makes and changes their own story (highlight), signed in as Sara, against the stubs/ backend. */
@RunWith(RobolectricTestRunner::class)
class StoryEditTest {
    private val backend = Backend().start()

    @Before
    fun signIn() {
        forgetFileProviderRoots()
        // A phone with OpenGL ES 2.0, which the media lists' photo filters need (Robolectric reports none).
        val gl = android.content.pm.ConfigurationInfo().apply { reqGlEsVersion = 0x20000 }
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager::class.java)).setDeviceConfigurationInfo(gl)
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
        main.navigate(R.id.userFragment, "id" to 1, "name" to "Sara")
        var avatar: View? = null
        runUntil { avatar = main.findViewById(R.id.story_view_avatar); avatar?.isShown == true && "Sara" in visibleTexts(main.window.decorView) }
        Thread.sleep(300)
        runUntil(2) { false }
        avatar!!.performClick()
        var story: ShowStoryFragment? = null
        // The story plays at once under the test's clock: step the looper a task at a time, then hold it.
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < end) {
            story = main.supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!
                .childFragmentManager.fragments.filterIsInstance<ShowStoryFragment>().firstOrNull()
            if (story?.stories?.isNotEmpty() == true) break
            if (!looper.isIdle) looper.runOneTask() else Thread.sleep(10)
        }
        story!!.binding.storiesProgress.pause()
        return story
    }

    @Test
    fun theOwnerRenamesTheirStoryFromItsMenu() {
        val blue = backend.addMedia(1, "Blue scarf", null)
        val storyId = backend.addStory(1, "Scarves", null, listOf(blue))
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("last_notice", 0)).setup().get()
        val story = openOwnStory(main)
        story.requireView().findViewById<View>(R.id.story_view_layout_second).performClick()
        val menu = ShadowDialog.getLatestDialog() as AlertDialog
        menu.listView.performItemClick(menu.listView.adapter.getView(0, null, menu.listView), 0, 0)
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(EditStoryActivity::class.java.name, intent.component!!.className)
        val editor = Robolectric.buildActivity(EditStoryActivity::class.java, intent).setup().get()
        var name: EditText? = null
        runUntil { name = editor.findViewById(R.id.nameInput); name?.isShown == true && name!!.text.toString() == "Scarves" }
        name!!.setText("Winter scarves")
        editor.onOptionsItemSelected(RoboMenuItem(R.id.action_done))
        runUntil { backend.storyName(storyId) == "Winter scarves" }
        assertEquals("Winter scarves", backend.storyName(storyId))
        assertEquals(listOf(blue), backend.storyMedia(storyId))
    }
}
