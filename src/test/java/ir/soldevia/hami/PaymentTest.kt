/*
 * Checks that the shop dashboard's Orders tab lists only the signed-in user's payments. Set-up
 * seeds two users on the stub backend, and the test seeds one payment for each. It then drives the
 * main screen's add menu to the dashboard and picks the tab by its text.
 */
package ir.soldevia.hami

import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Payment history, signed in as Sara, against the stubs/ backend. */
@RunWith(RobolectricTestRunner::class)
class PaymentTest : BackendTest() {
    @Before
    fun signInAndSeed() {
        // The payment seeded below for user 1 must show, so the user added first is the one whose
        // token signs the app in.
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara", "shop" to mapOf("id" to 1)))
        backend.addUser(mapOf("name" to "Ali"))
    }

    @Test
    fun ordersTabOfTheShopDashboardListsMyPayments() {
        backend.addPayment(1, "Wallet top-up", 200000, "complete", "TX-4711")
        // This payment belongs to the second user and must stay off the tab, which shows that the
        // list is filtered by user.
        backend.addPayment(2, "Ali's subscription", 500000, "complete", "TX-9")
        val main = openMain()
        main.findViewById<View>(R.id.add).performClick()
        // Item 1 of the add menu's popup opens the shop dashboard.
        main.popupWindow.performItemClick(1)
        runUntil { "Orders" in visibleTexts(main.window.decorView) }
        // The tab bar is found by walking the view tree with tabLayout, and the Orders tab is then
        // chosen by its text rather than its position.
        val tabs = tabLayout(main.window.decorView)!!
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "Orders" }.select()
        runUntil { visibleTexts(main.window.decorView).any { "Wallet top-up" in it } }
        val texts = visibleTexts(main.window.decorView).joinToString("\n")
        assertTrue(texts, "Wallet top-up" in texts && "TX-4711" in texts && "Ali's subscription" !in texts)
    }

    /**
     * Depth-first search that returns the first TabLayout at or under view, or null when there is
     * none.
     */
    private fun tabLayout(view: View): TabLayout? =
        view as? TabLayout ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { tabLayout(g.getChildAt(it)) } }
}
