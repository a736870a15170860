/*
 * Drives one import from start to end: the options on Sara's profile open the link form,
 * submitting a link there starts CreateMediaActivity, and sending from that screen must leave the
 * seeded Instagram post's caption and first picture on Sara's backend posts.
 */
package ir.soldevia.hami

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import ir.soldevia.hami.activity.CreateMediaActivity
import ir.soldevia.hami.fragment.AddLinkFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Importing a post from an Instagram link, signed in as Sara, against the stubs/ backend. */
@RunWith(RobolectricTestRunner::class)
class ImportTest : BackendTest() {
    @Before
    fun signIn() {
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara"))
    }

    @Test
    fun aPostImportedFromAnInstagramLinkIsPublishedWithItsCaptionAndPicture() {
        val post = backend.addInstagramPost("https://www.instagram.com/p/Cx4711/", "Blue bag, new colours")
        val main = openMain()
        main.navigate(R.id.userFragment, "id" to 1, "name" to "Sara")
        runUntil { main.findViewById<View>(R.id.rep_more_button)?.isShown == true }
        main.findViewById<View>(R.id.rep_more_button).performClick()
        val options = ShadowDialog.getLatestDialog() as AlertDialog
        // Taps the third entry of the profile's options dialog; the wait that follows proves it
        // opens AddLinkFragment.
        options.listView.performItemClick(null, 2, 2L)
        val host = main.supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!
        runUntil { host.childFragmentManager.fragments.any { it is AddLinkFragment && it.view != null } }
        val form = host.childFragmentManager.fragments.first { it is AddLinkFragment } as AddLinkFragment
        // The typed link carries a query string that the seeded one lacks, yet the caption checked
        // below must still be the seeded post's.
        form.binding.inputField.setText("https://www.instagram.com/p/Cx4711/?igsh=1")
        form.binding.submitButton.performClick()
        var next: Intent? = null
        // nextStartedActivity hands each recorded intent out only once, so the last non-null one
        // is kept across polls and not lost to a later null.
        runUntil { next = shadowOf(main).nextStartedActivity ?: next; next?.component?.className == CreateMediaActivity::class.java.name }
        // Robolectric only records started activities, so the screen is built here from the
        // captured intent.
        val screen = Robolectric.buildActivity(CreateMediaActivity::class.java, next).setup().get()
        assertEquals("Blue bag, new colours", screen.binding.captionInput.text.toString())
        shadowOf(screen).clickMenuItem(R.id.menu_item_send)
        runUntil { screen.isFinishing }
        assertEquals(listOf("Blue bag, new colours"), backend.postsOf(1))
        // The stored image must equal the Instagram post's picture at index 0.
        assertEquals(backend.instagramPicture(post, 0), backend.postImage(1, "Blue bag, new colours"))
    }
}
