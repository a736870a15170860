/*
 * Robolectric tests that drive the inquiry screens against the base class's backend fixture: the
 * signed-in user's inquiry list and an inquiry's detail, the inquiry form with its category picker
 * and submission, and the picture slot's camera and gallery sheet. Each test starts from the data
 * that signInAndSeed adds, navigates from the main activity and then polls the visible texts with
 * runUntil, because server results arrive after the tap. The shown and firstList helpers find a
 * nav-host fragment's view and the first list inside a view.
 */
package ir.soldevia.hami

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ir.soldevia.hami.activity.MainActivity
import ir.soldevia.hami.fragment.CreateInquiryFragment
import ir.soldevia.hami.fragment.SelectionBottomSheetFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Inquiries (requests for quote), signed in as Sara, against the stubs/ backend. */
@RunWith(RobolectricTestRunner::class)
class InquiryTest : BackendTest() {
    @Before
    fun signInAndSeed() {
        // The token returned for the first added user becomes the app user's token, so the app's
        // requests act as that user; later calls refer to this user as id 1 and to the second user
        // as id 2.
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara"))
        backend.addUser(mapOf("name" to "Ali"))
        // This is the only category at the start, and the inquiries seeded with 1 as their last
        // argument are expected to show "Clothes" beside them.
        backend.addCategory("Clothes")
    }

    /** Sara's own profile, then its menu's "active inquiries" item, until [title] is listed. */
    private fun openMyInquiries(title: String): MainActivity {
        val main = openMain()
        main.navigate(R.id.userFragment, "id" to 1, "name" to "Sara")
        runUntil { "Sara" in visibleTexts(main.window.decorView) }
        shadowOf(main).clickMenuItem(R.id.saved_item)
        // Waiting for the given title, and not only for the menu's screen, makes sure the list has
        // loaded before the caller reads it.
        runUntil { title in visibleTexts(main.window.decorView) }
        return main
    }

    @Test
    fun ownProfileMenuListsMyInquiries() {
        backend.addInquiry(1, "Wedding dress", "White, size 38", 1)
        // This inquiry belongs to user 2, so its absence below shows that the list keeps only the
        // signed-in user's inquiries; the texts are passed as the message so that a failure prints
        // what was visible.
        backend.addInquiry(2, "Leather bag", "Brown", 1)
        val texts = visibleTexts(openMyInquiries("Wedding dress").window.decorView)
        assertTrue(texts.toString(), "Wedding dress" in texts && "Clothes" in texts && "Leather bag" !in texts)
    }

    @Test
    fun tappedInquiryOpensItsDetail() {
        backend.addInquiry(1, "Wedding dress", "White, size 38", 1)
        val main = openMyInquiries("Wedding dress")
        main.findViewById<RecyclerView>(R.id.my_inquiry_list).getChildAt(0).performClick()
        // The description appears only on the detail screen, so this waits for the navigation and
        // its load.
        runUntil { "White, size 38" in visibleTexts(main.window.decorView) }
        val texts = visibleTexts(main.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Wedding dress", "Clothes", "White, size 38")))
    }

    @Test
    fun inquiryFormSendsTheInquiryInThePickedCategory() {
        // It is added after "Clothes", so it is the last row the picker lists and the one tapped
        // below.
        backend.addCategory("Shoes")
        val main = openMain()
        main.navigate(R.id.createInquiryFragment)
        val form = shown<CreateInquiryFragment>(main)
        // Without a category nothing is sent: a message asks for one.
        form.findViewById<View>(R.id.btnSubmit).performClick()
        val ask = main.getString(R.string.category_more_one_bottom_sheet, main.getString(R.string.inquiry))
        runUntil { ask in visibleTexts(form.rootView) }
        assertTrue(ask in visibleTexts(form.rootView))
        // The category picker: the selection sheet lists the categories (GET category?inquiry=1); a tap picks one.
        form.findViewById<View>(R.id.tvSelectCat).performClick()
        val sheet = shown<SelectionBottomSheetFragment>(main)
        runUntil { "Shoes" in visibleTexts(sheet) }
        val list = firstList(sheet)!!
        // The last laid-out child is taken to be "Shoes", which holds only while the sheet lists
        // categories in the order they were added and lays out every row.
        list.getChildAt(list.childCount - 1).performClick()
        runUntil { "Shoes" in visibleTexts(form) }
        form.findViewById<EditText>(R.id.editText).setText("Running shoes")
        form.findViewById<EditText>(R.id.editDescription).setText("Size 42, for trail running")
        form.findViewById<View>(R.id.btnSubmit).performClick()
        // single() then fails if the earlier tap without a category had also sent an inquiry.
        runUntil { backend.inquiriesBy(1).isNotEmpty() }
        val sent = backend.inquiriesBy(1).single()
        assertEquals("Running shoes", sent.get("title").asString)
        assertEquals("Size 42, for trail running", sent.get("description").asString)
        assertEquals("Shoes", sent.getAsJsonObject("category").get("name").asString)
    }

    @Test
    fun anEmptyPictureSlotOffersCameraAndGallery() {
        val main = openMain()
        main.navigate(R.id.createInquiryFragment)
        val form = shown<CreateInquiryFragment>(main)
        form.findViewById<ViewGroup>(R.id.imageContainer).getChildAt(0).performClick()
        // The tap on the empty slot shows a dialog, taken here as the latest one Robolectric
        // recorded.
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        // The gallery button closes the sheet and opens the system's picture picker.
        sheet.findViewById<View>(R.id.btnGallery).performClick()
        assertFalse(sheet.isShowing)
        assertTrue(shadowOf(main).nextStartedActivityForResult != null)
    }

    /** The view of the nav host's screen (or sheet) of type [T], once it is shown. */
    private inline fun <reified T : Fragment> shown(main: MainActivity): View {
        val host = main.supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!
        runUntil { host.childFragmentManager.fragments.any { it is T && it.view != null } }
        // single() fails if two fragments of type T are present; requireView returns the view that
        // the wait above found.
        return host.childFragmentManager.fragments.filterIsInstance<T>().single().requireView()
    }

    /**
     * The search is depth-first: a RecyclerView is returned as itself, otherwise the first one
     * found among the children in order, or null if there is none.
     */
    private fun firstList(view: View): RecyclerView? =
        view as? RecyclerView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { firstList(g.getChildAt(it)) } }
}
