/*
 * Checks inquiry requests and saved-post collections, reached through Sara's own profile. Setup
 * signs in as Sara and seeds Ali and one category. Both inquiry tests start from openInquiry,
 * which walks the profile's menu to an inquiry's detail screen. After each UI action the
 * assertions read what the backend stored: the request status, the rate and the collections. The
 * rating test also pushes the saved screen state through a Parcel.
 */
package ir.soldevia.hami

import android.os.Bundle
import android.os.Parcel
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import app.ui.SavedMediaDetailFragment
import app.ui.SavedMediaFragment2
import ir.soldevia.hami.activity.MainActivity
import ir.soldevia.hami.fragment.InquiryFragment
import ir.soldevia.hami.fragment.InquiryRateFragment
import ir.soldevia.hami.fragment.RepProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ui.binding.FragmentInquiryBinding

/** Inquiry requests (Sara's shop takes on Ali's inquiry, and rates it) and saved posts' collections, against the stubs/ backend. */
@RunWith(RobolectricTestRunner::class)
class InquiryRequestTest : BackendTest() {
    @Before
    fun signInAndSeed() {
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara"))
        backend.addUser(mapOf("name" to "Ali"))
        backend.addCategory("Clothes")
    }

    /** Sara's own profile, its menu's inquiries item, then the inquiry [title] tapped, until its detail shows. */
    private fun openInquiry(title: String, description: String): MainActivity {
        val main = openMain()
        // Sara's profile is reached by navigating straight to its destination with the id and name
        // it takes, not through the UI.
        main.supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!.findNavController()
            .navigate(R.id.userFragment, bundleOf("id" to 1, "name" to "Sara"))
        runUntil { "Sara" in visibleTexts(main.window.decorView) }
        // Here the saved_item menu entry lists this profile's inquiries; waiting for the title
        // shows that the list has loaded.
        shadowOf(main).clickMenuItem(R.id.saved_item)
        runUntil { title in visibleTexts(main.window.decorView) }
        // Taps the first row only, so each test seeds exactly one inquiry, which makes that row
        // the one whose title was waited on.
        main.findViewById<RecyclerView>(R.id.my_inquiry_list).getChildAt(0).performClick()
        runUntil { description in visibleTexts(main.window.decorView) }
        return main
    }

    @Test
    fun shopAcceptsAnInquirySentToIt() {
        val inquiry = backend.addInquiry(2, "Wedding dress", "White, size 38", 1)
        // Links the inquiry to shop 1 with no status given, unlike the "confirm" status seeded in
        // the rating test.
        backend.addInquiryShop(inquiry, 1)
        val main = openInquiry("Wedding dress", "White, size 38")
        val host = main.supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!
        // single() fails if the host holds no InquiryFragment or more than one; the cast narrows
        // binding to this layout's generated class so that btnRequest can be reached.
        val binding = host.childFragmentManager.fragments.filterIsInstance<InquiryFragment>().single().binding as FragmentInquiryBinding
        binding.btnRequest.performClick()
        // The backend's message shows in the app's own toast; the request button gives way to the chat button.
        runUntil { ShadowToast.getLatestToast()?.view?.let { "Your request was sent." in visibleTexts(it) } == true }
        // The request must move shop 1's status on this inquiry to "accepted" in the backend.
        assertEquals("accepted", backend.requestStatus(inquiry, 1))
        assertEquals(listOf("Your request was sent."), visibleTexts(ShadowToast.getLatestToast().view!!))
        assertEquals(View.GONE, binding.btnRequest.visibility)
    }

    @Test
    fun confirmedShopRatesTheInquiry() {
        val inquiry = backend.addInquiry(2, "Leather bag", "Brown, with a long strap", 1)
        // The "confirm" status is what offers the rating; the returned thread is the key that
        // inquiryRate is read by.
        val thread = backend.addInquiryShop(inquiry, 1, "confirm")
        val main = openInquiry("Leather bag", "Brown, with a long strap")
        main.findViewById<View>(R.id.btnRate).performClick()
        val host = main.supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!
        runUntil { host.childFragmentManager.fragments.any { it is InquiryRateFragment && it.view != null } }
        val sheet = host.childFragmentManager.fragments.filterIsInstance<InquiryRateFragment>().single().requireView()
        // Four stars are set on the sheet's bar and btnNext sends them, so the backend must store
        // exactly 4.
        sheet.findViewById<RatingBar>(R.id.rating).rating = 4f
        sheet.findViewById<View>(R.id.btnNext).performClick()
        runUntil { backend.inquiryRate(thread, 1) != null }
        assertEquals(4, backend.inquiryRate(thread, 1))
        // The rated inquiry comes back to its screen, which offers no second rating.
        runUntil { main.findViewById<View>(R.id.btnRate)?.visibility == View.GONE }
        assertEquals(View.GONE, main.findViewById<View>(R.id.btnRate).visibility)
        // The app goes to the background: the screen's state, the rated inquiry with it, is saved into a parcel.
        val state = Bundle()
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, state)
        // writeBundle flattens every saved value into the parcel, so a value that cannot be
        // parcelled makes this line throw; that it does not is this step's only check.
        Parcel.obtain().run { writeBundle(state); recycle() }
    }

    @Test
    fun ownProfileMenuMakesASavedPostsCollection() {
        val main = openMain()
        val host = main.supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!
        host.findNavController().navigate(R.id.userFragment, bundleOf("id" to 1, "name" to "Sara"))
        runUntil { "Sara" in visibleTexts(main.window.decorView) }
        // remove_item is the own-profile menu entry that shows SavedMediaFragment2 inside the
        // profile fragment, as the next wait checks.
        shadowOf(main).clickMenuItem(R.id.remove_item)
        val profile = host.childFragmentManager.fragments.filterIsInstance<RepProfileFragment>().single()
        runUntil { profile.childFragmentManager.fragments.any { it is SavedMediaFragment2 && it.view != null && it.menu.isVisible } }
        val saved = profile.childFragmentManager.fragments.filterIsInstance<SavedMediaFragment2>().single()
        // performIdentifierAction with flag 0 fires the add-collection item as a tap would,
        // without opening the menu.
        saved.menu.menu.performIdentifierAction(R.id.add_collection_item, 0)
        runUntil { saved.childFragmentManager.fragments.any { it is SavedMediaDetailFragment && it.view != null } }
        val detail = saved.childFragmentManager.fragments.filterIsInstance<SavedMediaDetailFragment>().single()
        detail.requireView().findViewById<EditText>(R.id.title_input).setText("Summer")
        // Sends the form titled "Summer"; the wait that follows needs both the stored collection
        // and the editor's removal from saved's child fragments.
        detail.menu.performIdentifierAction(R.id.menuSend, 0)
        // The backend keeps the new collection, and the editor closes back to the collections.
        runUntil { backend.collectionsOf(1).isNotEmpty() && saved.childFragmentManager.fragments.none { it is SavedMediaDetailFragment } }
        assertEquals(listOf("Summer"), backend.collectionsOf(1))
        assertEquals(emptyList<Any>(), saved.childFragmentManager.fragments.filterIsInstance<SavedMediaDetailFragment>())
    }
}
