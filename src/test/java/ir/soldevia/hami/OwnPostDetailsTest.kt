package ir.soldevia.hami

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import backend.Backend
import ir.soldevia.hami.activity.MainActivity
import ir.soldevia.hami.fragment.EditMediaFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Managing one's own post (job 13): changing its caption, signed in as Sara, against the stubs/ backend. */
@RunWith(RobolectricTestRunner::class)
class OwnPostDetailsTest {
    private val backend = Backend().start()

    @Before
    fun signInAndSeed() {
        forgetFileProviderRoots()
        System.setProperty("hami.api.base", backend.baseUrl)
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara"))
        backend.addMedia(1, "Blue bag", null)
    }

    @After
    fun stopBackend() {
        System.clearProperty("hami.api.base")
        backend.stop()
    }

    private fun editor(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!
        .childFragmentManager.fragments.filterIsInstance<EditMediaFragment>().firstOrNull()

    @Test
    fun editingTheCaptionOfAnOwnPost() {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("last_notice", 0)).setup().get()
        runUntil { main.mainViewModel.userState.value == "content" }
        // The user's own posts, then the options of the first (a tap on its picture): share, archive, edit, delete.
        main.navigate(R.id.showSheet, "position" to 0, "type" to "self")
        runUntil { "Blue bag" in visibleTexts(main.window.decorView) }
        main.findViewById<View>(R.id.media_image).performClick()
        val options = ShadowDialog.getLatestDialog() as AlertDialog
        options.listView.performItemClick(null, 2, 2L)
        runUntil { editor(main)?.view != null }
        val input = editor(main)!!.binding.titleInput
        assertEquals("Blue bag", input.text.toString())
        input.setText("Blue leather bag")
        shadowOf(main).clickMenuItem(R.id.edit_item)
        runUntil { backend.postsOf(1) == listOf("Blue leather bag") && editor(main) == null }
        assertEquals(listOf("Blue leather bag"), backend.postsOf(1))
        assertTrue(editor(main) == null)
    }
}
