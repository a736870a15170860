package ir.soldevia.hami

import android.content.Intent
import android.view.View
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import android.widget.EditText
import ir.soldevia.hami.activity.MainActivity
import ir.soldevia.hami.fragment.CreateInquiryFragment
import ir.soldevia.hami.model.SelectionItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Inquiries (requests for quote), signed in as Sara, against the stubs/ backend. */
@RunWith(RobolectricTestRunner::class)
class InquiryTest {
    private val backend = Backend().start()

    @Before
    fun signInAndSeed() {
        System.setProperty("hami.api.base", backend.baseUrl)
        // FileProvider keeps each authority's paths statically, with the first test's data folder; each test has its own.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara"))
        backend.addUser(mapOf("name" to "Ali"))
        backend.addCategory("Clothes")
    }

    @After
    fun stopBackend() {
        System.clearProperty("hami.api.base")
        backend.stop()
    }

    private fun main(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("last_notice", 0)).setup().get()
        runUntil { main.mainViewModel.userState.value == "content" }
        return main
    }

    /** Navigates the main screen's nav host as the app does. */
    private fun MainActivity.navigate(destination: Int, vararg args: Pair<String, Any?>) =
        supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!.findNavController().navigate(destination, bundleOf(*args))

    /** Sara's own profile, then its menu's "active inquiries" item, until [title] is listed. */
    private fun openMyInquiries(title: String): MainActivity {
        val main = main()
        main.navigate(R.id.userFragment, "id" to 1, "name" to "Sara")
        runUntil { "Sara" in visibleTexts(main.window.decorView) }
        shadowOf(main).clickMenuItem(R.id.saved_item)
        runUntil { title in visibleTexts(main.window.decorView) }
        return main
    }

    @Test
    fun ownProfileMenuListsMyInquiries() {
        backend.addInquiry(1, "Wedding dress", "White, size 38", 1)
        backend.addInquiry(2, "Leather bag", "Brown", 1)
        val texts = visibleTexts(openMyInquiries("Wedding dress").window.decorView)
        assertTrue(texts.toString(), "Wedding dress" in texts && "Clothes" in texts && "Leather bag" !in texts)
    }

    @Test
    fun tappedInquiryOpensItsDetail() {
        backend.addInquiry(1, "Wedding dress", "White, size 38", 1)
        val main = openMyInquiries("Wedding dress")
        main.findViewById<RecyclerView>(R.id.my_inquiry_list).getChildAt(0).performClick()
        runUntil { "White, size 38" in visibleTexts(main.window.decorView) }
        val texts = visibleTexts(main.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Wedding dress", "Clothes", "White, size 38")))
    }

    @Test
    fun inquiryFormSendsTheInquiryInTheChosenCategory() {
        val main = main()
        // A leaf category's tap in the category sheet opens the form with that category (showCategoryBottomSheetFragment).
        main.navigate(R.id.createInquiryFragment, "item" to SelectionItem(id = "1", name = "Clothes"))
        runUntil { navHost(main).childFragmentManager.fragments.any { it is CreateInquiryFragment && it.view != null } }
        val form = navHost(main).childFragmentManager.fragments.filterIsInstance<CreateInquiryFragment>().single().requireView()
        assertTrue(visibleTexts(form).toString(), "Clothes" in visibleTexts(form))
        form.findViewById<EditText>(R.id.editText).setText("Wedding dress")
        form.findViewById<EditText>(R.id.editDescription).setText("White, size 38")
        form.findViewById<View>(R.id.btnSubmit).performClick()
        runUntil { backend.inquiriesBy(1).isNotEmpty() }
        val sent = backend.inquiriesBy(1).single()
        assertEquals("Wedding dress", sent.get("title").asString)
        assertEquals("White, size 38", sent.get("description").asString)
        assertEquals("Clothes", sent.getAsJsonObject("category").get("name").asString)
    }

    private fun navHost(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!
}
