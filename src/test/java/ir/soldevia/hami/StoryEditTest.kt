/*
 * Drives the owner's story screens against the in-memory backend: renaming a story, refusing to
 * save a story emptied of media, making a highlight from a picked post, publishing a photo as a
 * new story, and putting a shown media into a new story. Each test seeds media and stories through
 * the backend. It builds each next activity from the intent the app recorded as started, and hands
 * results back with receiveResult. Before acting, every step waits via runUntil for the state it
 * needs, and each test ends by checking what the backend stored.
 */
package ir.soldevia.hami

import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.ui.MediaPostFragment
import app.ui.StoryMediaFragment
import ir.soldevia.hami.activity.CreateStoryActivity
import ir.soldevia.hami.activity.EditStoryActivity
import ir.soldevia.hami.activity.MyStoriesActivity
import ir.soldevia.hami.fragment.RepProfileFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
class StoryEditTest : BackendTest() {
    @Before
    fun signIn() {
        // A phone with OpenGL ES 2.0, which the media lists' photo filters need (Robolectric reports none).
        val gl = android.content.pm.ConfigurationInfo().apply { reqGlEsVersion = 0x20000 }
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager::class.java)).setDeviceConfigurationInfo(gl)
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara"))
    }

    @Test
    fun theOwnerRenamesTheirStoryFromItsMenu() {
        val blue = backend.addMedia(1, "Blue scarf", null)
        // addStory returns the story's own id, which storyName and storyMedia look up; this is not
        // the owner's id that the backend's story/{id}/story route answers under.
        val storyId = backend.addStory(1, "Scarves", null, listOf(blue))
        val editor = openEditor()
        var name: EditText? = null
        // Waiting until the field shows the stored name means the editor has loaded its story
        // before the test types over it.
        runUntil { name = editor.findViewById(R.id.nameInput); name?.isShown == true && name!!.text.toString() == "Scarves" }
        name!!.setText("Winter scarves")
        // The done action is invoked directly with a RoboMenuItem carrying its id, without
        // inflating the toolbar menu.
        editor.onOptionsItemSelected(RoboMenuItem(R.id.action_done))
        runUntil { backend.storyName(storyId) == "Winter scarves" }
        assertEquals("Winter scarves", backend.storyName(storyId))
        // The rename must leave the media as they were: the backend replaces a story's media only
        // when the request carries media_ids, and then with exactly those ids.
        assertEquals(listOf(blue), backend.storyMedia(storyId))
    }

    /** A small photo in the app's cache, for the backend to serve as a media's picture. */
    private fun bluePhoto(): File = File(RuntimeEnvironment.getApplication().cacheDir, "blue.jpg").also { photo ->
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, it) }
    }

    /** The story editor, as the owner's story menu opens it from their profile. */
    private fun openEditor(): EditStoryActivity {
        val main = startMain()
        val story = openOwnStory(main)
        // Tapping the story's second layout opens the owner's menu as an AlertDialog; item 0 of
        // that menu starts the editor.
        story.requireView().findViewById<View>(R.id.story_view_layout_second).performClick()
        val menu = ShadowDialog.getLatestDialog() as AlertDialog
        // performItemClick takes a row view, so one is made from the adapter; position and id are
        // both 0.
        menu.listView.performItemClick(menu.listView.adapter.getView(0, null, menu.listView), 0, 0)
        // Robolectric records activities started for result instead of launching them, so the
        // editor is built from the recorded intent after checking that it targets
        // EditStoryActivity.
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(EditStoryActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(EditStoryActivity::class.java, intent).setup().get()
    }

    @Test
    fun aStoryLeftWithoutMediaIsNotSaved() {
        val photo = bluePhoto()
        // Unlike the rename test, this media gets a real photo path, so the editor's thumbnail can
        // decode into a BitmapDrawable.
        val blue = backend.addMedia(1, "Blue scarf", photo.path)
        val storyId = backend.addStory(1, "Scarves", null, listOf(blue))
        val editor = openEditor()
        // The story's one media, unticked once its picture shows.
        runUntil { editor.findViewById<ImageView>(R.id.thumbnailView)?.drawable is BitmapDrawable }
        editor.findViewById<View>(R.id.contentLayout).performClick()
        editor.onOptionsItemSelected(RoboMenuItem(R.id.action_done))
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        // Pressing done with nothing ticked must stop at a dialog showing the no_media_added text.
        assertTrue(ask.isShowing && editor.getString(R.string.no_media_added) in visibleTexts(ask.window!!.decorView))
        // The backend's changeStory itself answers 422 to an empty media_ids and keeps the media,
        // so this line holds either way; the dialog check above is what shows the editor refused
        // on its own.
        assertEquals(listOf(blue), backend.storyMedia(storyId))
    }

    @Test
    fun theOwnerMakesAHighlightFromTheirMedia() {
        val photo = bluePhoto()
        val blue = backend.addMedia(1, "Blue scarf", photo.path)
        val main = openMain()
        // Sara opens her own profile (id 1). Because she owns a post, the backend's profile sets
        // canHighlight, so the highlights row shows even though she has no story.
        main.navigate(R.id.userFragment, "id" to 1, "name" to "Sara")
        // The own profile's highlights row starts with the "your story" cell, which adds one.
        var add: View? = null
        runUntil {
            val profile = main.supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!.childFragmentManager.fragments
                .filterIsInstance<RepProfileFragment>().firstOrNull()
            add = profile?.getBinding()?.highlights?.firstList?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById(R.id.media_container)
            add?.isShown == true
        }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            add!!.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 0f, 0))
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(MyStoriesActivity::class.java.name, intent.component!!.className)
        // The picker is built from the recorded intent. Its first cell is the one seeded post, and
        // the cell is ticked only after its thumbnail has decoded.
        val picker = Robolectric.buildActivity(MyStoriesActivity::class.java, intent).setup().get()
        var cell: View? = null
        runUntil { cell = picker.binding.recyclerView.findViewHolderForAdapterPosition(0)?.itemView
            cell?.isShown == true && cell!!.findViewById<ImageView>(R.id.thumbnailView).drawable is BitmapDrawable }
        cell!!.findViewById<View>(R.id.contentLayout).performClick()
        // After the mode_selection action with the post ticked, the test waits for a visible
        // MediaPostFragment, the form that names and publishes the highlight.
        picker.onOptionsItemSelected(RoboMenuItem(R.id.mode_selection))
        var form: MediaPostFragment? = null
        runUntil { form = picker.supportFragmentManager.fragments.filterIsInstance<MediaPostFragment>().firstOrNull(); form?.isVisible == true }
        form!!.binding.nameInput.setText("Scarves")
        form!!.binding.publishButton.performClick()
        runUntil { picker.isFinishing }
        // The stored pair matches what the backend's POST user/story creates: a story with the
        // given name and exactly the picked ids, each owned by the caller.
        assertEquals(listOf("Scarves" to listOf(blue)), backend.storiesOf(1))
        // The profile gets the picker's result, reloads and shows the new highlight.
        shadowOf(main).receiveResult(intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        runUntil { "Scarves" in visibleTexts(main.window.decorView) }
        assertTrue("Scarves" in visibleTexts(main.window.decorView))
    }

    @Test
    fun theOwnerPublishesAStoryFromTheEditor() {
        val photo = bluePhoto()
        val main = openMain()
        main.navigate(R.id.userFragment, "id" to 1, "name" to "Sara")
        // Without a story, the own avatar shows "+" and picks a photo for a new one.
        var profile: RepProfileFragment? = null
        runUntil {
            profile = main.supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!.childFragmentManager.fragments
                .filterIsInstance<RepProfileFragment>().firstOrNull()
            profile?.getBinding()?.addStoryIcon?.isShown == true
        }
        // With no story yet, tapping the avatar starts a picker for result; the test answers it
        // with the cached photo's file Uri as though the user had chosen it.
        profile!!.getBinding().avatarView.performClick()
        val pick = shadowOf(main).nextStartedActivityForResult.intent
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        var intent: Intent? = null
        // The editor starts only after the picked photo is handled, so the shadow is polled;
        // nextStartedActivityForResult takes each entry off its list as it returns it.
        runUntil { intent = shadowOf(main).nextStartedActivityForResult?.intent; intent != null }
        assertEquals(CreateStoryActivity::class.java.name, intent!!.component!!.className)
        val editor = Robolectric.buildActivity(CreateStoryActivity::class.java, intent).setup().get()
        runUntil { editor.requireBinding().previewView.source.drawable is BitmapDrawable }
        // Sara owns no media before this step. The single one-media story checked below is
        // therefore what the backend's POST user/media with type=story makes, where addToStory
        // starts a story under her name.
        editor.findViewById<View>(R.id.btnPublish).performClick()
        runUntil { editor.isFinishing }
        // The backend assigns the media id during the test, so only the count is checked.
        assertEquals(1, backend.storiesOf(1).single().second.size)
        // Back on the profile, the avatar opens the new story instead of offering "+".
        shadowOf(main).receiveResult(intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        // Once the result arrives, the profile reloads and the backend's story flag is now true,
        // so the add icon hides and the view model's profile reports isStory.
        runUntil { !profile!!.getBinding().addStoryIcon.isShown }
        assertTrue(profile!!.storyViewModel.profile.isStory)
    }

    @Test
    fun theOwnerPutsTheShownMediaIntoANewStory() {
        val photo = bluePhoto()
        val blue = backend.addMedia(1, "Blue scarf", photo.path)
        // The existing story is named Sara. addStory puts each new story at the front, which fixes
        // the order asserted at the end.
        backend.addStory(1, "Sara", null, listOf(blue))
        val main = startMain()
        val story = openOwnStory(main)
        // The story's "add to story" button opens a sheet of the own stories, headed by a new one.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            story.binding.layoutFirst.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 0f, 0))
        var sheet: StoryMediaFragment? = null
        var add: View? = null
        runUntil {
            sheet = main.supportFragmentManager.fragments.filterIsInstance<StoryMediaFragment>().firstOrNull()
            add = sheet?.view?.findViewById<RecyclerView>(R.id.storyList)?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById(R.id.media_container)
            add?.isShown == true
        }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            add!!.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 0f, 0))
        // Naming and sharing wait until the sheet holds a bitmap of the shown media.
        runUntil { sheet!!.bitmap != null }
        sheet!!.requireView().findViewById<EditText>(R.id.nameInput).setText("Blues")
        sheet!!.requireView().findViewById<View>(R.id.tvShare).performClick()
        // The sheet being removed marks the end of the share.
        runUntil { sheet!!.isRemoving }
        // New stories go to the front of the backend's list, so Blues, which holds the same media
        // as Sara's story, comes before it.
        assertEquals(listOf("Blues" to listOf(blue), "Sara" to listOf(blue)), backend.storiesOf(1))
    }
}
