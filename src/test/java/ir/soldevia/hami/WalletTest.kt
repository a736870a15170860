package ir.soldevia.hami

import android.view.View
import ir.soldevia.hami.activity.MainActivity
import ir.soldevia.hami.fragment.AccountChargeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.NumberFormat

/** Wallet top-up and account upgrade, signed in as Sara, against the stubs/ backend. */
@RunWith(RobolectricTestRunner::class)
class WalletTest : BackendTest() {
    @Before
    fun signIn() {
        // Sara starts with 50,000 credit. The test checks that the top-up leaves it there.
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara", "credit" to 50000))
    }

    /** The main screen, signed in, with its menu popup's item [item] picked (3 settings, 4 removing ads). */
    private fun openFromMenu(item: Int): MainActivity {
        val main = openMain()
        main.findViewById<View>(R.id.add).performClick()
        main.popupWindow.performItemClick(item)
        return main
    }

    @Test
    fun aTopUpReachesTheBackendWithThePickedAmountAndAddsNoCreditUnpaid() {
        val main = openFromMenu(3)
        runUntil { "Top up wallet" in visibleTexts(main.window.decorView) }
        tapText(main.window.decorView, "Top up wallet")
        // The app shows amounts in its own locale's digits and grouping.
        val amount = NumberFormat.getInstance().format(200000)
        runUntil { amount in visibleTexts(main.window.decorView) }
        tapText(main.window.decorView, amount)
        main.findViewById<View>(R.id.btnChargeNow).performClick()
        runUntil { backend.paymentsOf(1).isNotEmpty() }
        val screen = main.supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!.childFragmentManager.fragments
            .first { it is AccountChargeFragment } as AccountChargeFragment
        // The provider stand-in answers unpaid: the screen's payment session closes and its progress goes away.
        runUntil { screen.payment.listener != null && screen.payment.session == null && !screen.getLoadingDialog().isShowing }
        assertTrue(screen.payment.listener === screen && !screen.getLoadingDialog().isShowing)
        val payment = backend.paymentsOf(1).single()
        // The backend holds exactly one payment, with the picked amount and still pending.
        assertEquals(200000, payment.get("amount").asInt)
        assertEquals("pending", payment.get("status").asString)
        // No credit is added on either side: not in the backend's user record and not in the app's
        // current user.
        assertEquals("50000", backend.userField(1, "credit"))
        assertEquals(50000, MyApp.currentUser.credit)
    }

    @Test
    fun payingForAnUpgradeEndsUnpaidOnTheUpgradeScreen() {
        val main = openFromMenu(4)
        // The total of the four plans (50,000 + 30,000 + 40,000 + 20,000 toman), in the app's locale.
        val total = NumberFormat.getInstance().format(140000) + " تومان"
        runUntil { total in visibleTexts(main.window.decorView) }
        tapText(main.window.decorView, "پرداخت")
        runUntil(2) { false }
        // The visible texts go into the failure message, so a failing run shows what was on
        // screen.
        assertTrue(visibleTexts(main.window.decorView).toString(), total in visibleTexts(main.window.decorView))
    }
}
