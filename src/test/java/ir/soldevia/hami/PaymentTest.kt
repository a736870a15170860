package ir.soldevia.hami

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import backend.Backend
import com.google.android.material.tabs.TabLayout
import ir.soldevia.hami.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Payment history, signed in as Sara, against the stubs/ backend. */
@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    private val backend = Backend().start()

    @Before
    fun signInAndSeed() {
        System.setProperty("hami.api.base", backend.baseUrl)
        forgetFileProviderRoots()
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara"))
        backend.addUser(mapOf("name" to "Ali"))
    }

    @After
    fun stopBackend() {
        System.clearProperty("hami.api.base")
        backend.stop()
    }

    @Test
    fun ordersTabOfTheShopDashboardListsMyPayments() {
        backend.addPayment(1, "Wallet top-up", 200000, "complete", "TX-4711")
        backend.addPayment(2, "Ali's subscription", 500000, "complete", "TX-9")
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("last_notice", 0)).setup().get()
        runUntil { main.mainViewModel.userState.value == "content" }
        main.findViewById<View>(R.id.add).performClick()
        main.popupWindow.performItemClick(1)
        runUntil { "Orders" in visibleTexts(main.window.decorView) }
        val tabs = tabLayout(main.window.decorView)!!
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "Orders" }.select()
        runUntil { visibleTexts(main.window.decorView).any { "Wallet top-up" in it } }
        val texts = visibleTexts(main.window.decorView).joinToString("\n")
        assertTrue(texts, "Wallet top-up" in texts && "TX-4711" in texts && "Ali's subscription" !in texts)
    }

    private fun tabLayout(view: View): TabLayout? =
        view as? TabLayout ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { tabLayout(g.getChildAt(it)) } }
}
