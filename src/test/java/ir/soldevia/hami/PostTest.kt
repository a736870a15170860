package ir.soldevia.hami

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import ir.soldevia.hami.activity.CreateMediaActivity
import ir.soldevia.hami.activity.ViewMediaActivity
import ir.soldevia.hami.model.MediaModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Publishing a post, against the stubs/ backend. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PostTest : BackendTest() {
    @Before
    fun signIn() {
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara"))
    }

    /** The new-post screen for a photo as the image editor saves it and hands it on (FilterActivity's crop callback). */
    private fun newPostScreen(): CreateMediaActivity {
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "edited.jpg")
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, it) }
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateMediaActivity::class.java)
            .setData(Uri.fromFile(photo)).putExtra("path", photo.path)
        return Robolectric.buildActivity(CreateMediaActivity::class.java, intent).setup().get()
    }

    @Test
    fun anEditedPhotoIsPublishedWithItsCaption() {
        val screen = newPostScreen()
        screen.binding.captionInput.setText("Red scarf, hand knitted")
        shadowOf(screen).clickMenuItem(R.id.menu_item_send)
        runUntil { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(listOf("Red scarf, hand knitted"), backend.postsOf(1))
        // The new post goes back to the editor (and on to a story shared as a post) under "item".
        val post = shadowOf(screen).resultIntent.getSerializableExtra("item") as MediaModel
        assertEquals("Red scarf, hand knitted", post.title)
    }

    @Test
    fun eachFailedSendIsReportedOnce() {
        val screen = newPostScreen()
        backend.stop()
        for (tries in 1..2) {
            shadowOf(screen).clickMenuItem(R.id.menu_item_send)
            runUntil { ShadowToast.shownToastCount() >= tries }
        }
        // The first tap's result handler is gone: the second failure shows one message, not two.
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals(false, screen.isFinishing)
    }

    @Test
    fun tappingThePreviewShowsThePhoto() {
        val screen = newPostScreen()
        screen.binding.mediaPreview.performClick()
        val next = shadowOf(screen).nextStartedActivity
        val viewer = Robolectric.buildActivity(ViewMediaActivity::class.java, next).setup().get()
        val shown = viewer.binding.container.getChildAt(0) as ImageView
        assertEquals(8, shown.drawable.intrinsicWidth)
    }
}
