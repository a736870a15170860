/*
 * Drives the account flows in Robolectric against the test backend that BackendTest exposes as
 * backend: phone sign-in through the login and verification sheets, the account screen's sign-out,
 * push switch, theme and support rows, and the communication page's share and dial cards. Private
 * helpers reach each starting point. enterMobile goes to the login sheet over a product page,
 * openAccount seeds a signed-in user and opens the account screen, and openCommunicationPage opens
 * that page from the main menu. Each test waits with runUntil for the asynchronous UI or backend
 * change before asserting, so the asserts read settled state rather than a pending request.
 */
package ir.soldevia.hami

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import java.time.Duration
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import ir.soldevia.hami.activity.MainActivity
import ir.soldevia.hami.activity.SupportActivity
import ir.soldevia.hami.fragment.LoginFragment
import ir.soldevia.hami.fragment.SelectionBottomSheetFragment
import ir.soldevia.hami.fragment.VerificationFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Signing in by phone, the account's settings and signing out, against the stubs/ backend. */
@RunWith(RobolectricTestRunner::class)
class AccountTest : BackendTest() {
    /**
     * Every sheet and destination below is reached through this fragment's child fragment manager
     * and nav controller; the !! fails at once if the main layout has no such container.
     */
    private fun navHost(main: MainActivity): Fragment = main.supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!

    /** The shown sheet of type [T] on the nav host, once its view is there. */
    private inline fun <reified T : DialogFragment> sheet(main: MainActivity): View? {
        // A sheet opened by navigate is attached later, so the wait ends only once a fragment of
        // type T exists and has its view. The lookup then takes the last such fragment, so the
        // newest of stacked sheets wins. Returns its dialog window's decor view, where the sheet's
        // own views live, or null if any link in that chain is missing.
        runUntil { navHost(main).childFragmentManager.fragments.any { it is T && it.view != null } }
        return (navHost(main).childFragmentManager.fragments.lastOrNull { it is T } as DialogFragment?)?.dialog?.window?.decorView
    }

    /** Signed out, the user asks to rate a product: the login sheet opens; the number is entered there. */
    private fun enterMobile(main: MainActivity, mobile: String) {
        // The login dialog is opened on top of the product page with id 1, so that page stays the
        // destination under the sheet; theTextedCodeSignsTheUserIn checks for it after sign-in.
        val nav = navHost(main).findNavController()
        nav.navigate(R.id.showProduct, bundleOf("id" to 1))
        nav.navigate(R.id.loginDialog)
        val login = sheet<LoginFragment>(main)!!
        login.findViewById<EditText>(R.id.et_mobile).setText(mobile)
        login.findViewById<View>(R.id.btn_submit).performClick()
    }

    @Test
    fun phoneLoginAsksForTheCodeTextedToThatNumber() {
        // Submitting a number must make the backend record a code for exactly that number and open
        // a verification sheet that repeats it.
        val main = startMain()
        enterMobile(main, "09121234567")
        val verification = sheet<VerificationFragment>(main)
        assertTrue(backend.codeSentTo("09121234567") != null)
        assertTrue(visibleTexts(verification!!).contains("Enter the code sent to 09121234567"))
        // Once the countdown has run out, the resend button offers itself again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121))
        val resend = verification.findViewById<TextView>(R.id.btnResend)
        assertTrue(resend.isEnabled && resend.text == "Resend code")
    }

    @Test
    fun theTextedCodeSignsTheUserIn() {
        val main = startMain()
        enterMobile(main, "09121234567")
        val verification = sheet<VerificationFragment>(main)!!
        // The code typed is the one the backend recorded for this number, so sign-in can only
        // succeed through the app's real verification request.
        verification.findViewById<EditText>(R.id.edtCode).setText(backend.codeSentTo("09121234567"))
        verification.findViewById<View>(R.id.btnSubmit).performClick()
        // Both the return to the product page and a stored token are awaited together; the backend
        // must then know that token as a live session.
        runUntil { navHost(main).findNavController().currentDestination?.id == R.id.showProduct && MyApp.currentUser.token != "" }
        assertTrue(backend.isSignedIn(MyApp.currentUser.token!!))
        assertEquals(R.id.showProduct, navHost(main).findNavController().currentDestination?.id)
    }

    @Test
    fun aMissingNumberOrAWrongCodeSignsNobodyIn() {
        val main = startMain()
        // No number: the field says so and no code is asked for.
        enterMobile(main, " ")
        val login = sheet<LoginFragment>(main)!!
        // The list of visible texts is the assertion message, so a failure prints what the sheet
        // did show.
        assertTrue(visibleTexts(login).toString(), visibleTexts(login).any { it.endsWith(" is required") })
        assertEquals(null, backend.codeSentTo(" "))
        // A code that is not the texted one: the server's answer shows in the app's toast and the sheet stays.
        login.findViewById<EditText>(R.id.et_mobile).setText("09121234567")
        login.findViewById<View>(R.id.btn_submit).performClick()
        val verification = sheet<VerificationFragment>(main)!!
        // Picks whichever of two fixed codes differs from the texted one, so the entered code is
        // wrong whatever code the backend produced.
        val wrong = if (backend.codeSentTo("09121234567") == "0000") "1111" else "0000"
        verification.findViewById<EditText>(R.id.edtCode).setText(wrong)
        verification.findViewById<View>(R.id.btnSubmit).performClick()
        // told searches the latest toast's view for the server's message; the same lambda is the
        // wait condition and the final check.
        val told = { ShadowToast.getLatestToast()?.view?.let { "The code is not valid." in visibleTexts(it) } == true }
        runUntil(done = told)
        assertTrue(told())
        // After the rejected code, no token is stored and the verification sheet is still attached
        // to the nav host.
        assertTrue(MyApp.currentUser.token.isNullOrEmpty())
        assertTrue(navHost(main).childFragmentManager.fragments.any { it is VerificationFragment })
    }

    /** Signed in as Sara: the main menu's "Settings" opens the account screen. */
    private fun openAccount(): Pair<MainActivity, String> {
        // addUser returns the new user's token. Setting it before startMain makes the app start
        // signed in. Waiting for userState "content" lets the menu act on a loaded profile, and
        // the account screen counts as open once the user's mobile number shows.
        val token = backend.addUser(mapOf("name" to "Sara", "mobile" to "09120000000"))
        MyApp.currentUser.token = token
        val main = startMain()
        runUntil { main.mainViewModel.userState.value == "content" }
        main.findViewById<View>(R.id.add).performClick()
        main.popupWindow.performItemClick(3)
        runUntil { "09120000000" in visibleTexts(main.window.decorView) }
        return main to token
    }

    @Test
    fun signingOutEndsTheSession() {
        val (main, token) = openAccount()
        // The dialog's positive button confirms. The toast is the sign that the sign-out finished;
        // then the old token must no longer be a backend session and the local token must be
        // cleared.
        main.findViewById<View>(R.id.logout_row).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        runUntil { ShadowToast.getLatestToast() != null }
        assertTrue(!backend.isSignedIn(token))
        assertTrue(MyApp.currentUser.token.isNullOrEmpty())
        assertTrue(visibleTexts(ShadowToast.getLatestToast().view!!).contains("You are signed out."))
    }

    @Test
    fun pushSwitchSavesTheChoiceOnTheServer() {
        val (main, _) = openAccount()
        val push = main.findViewById<CompoundButton>(R.id.push_switch)
        // The wait ends as soon as the backend holds any push_notification value for user 1, the
        // only user seeded here.
        push.performClick()
        runUntil { backend.userField(1, "push_notification") != null }
        // The screen sends "0" for a checked switch (see AccountFragment.onCheckedChanged).
        assertTrue(push.isChecked)
        assertEquals("0", backend.userField(1, "push_notification"))
    }

    @Test
    fun themeRowAppliesTheChosenTheme() {
        val (main, _) = openAccount()
        // The sheet is added asynchronously, so each poll re-reads the nav host's fragments and
        // stops once the "Dark" row is shown.
        main.findViewById<View>(R.id.theme_row).performClick()
        var sheet: SelectionBottomSheetFragment? = null
        runUntil {
            sheet = navHost(main).childFragmentManager.fragments.filterIsInstance<SelectionBottomSheetFragment>().firstOrNull()
            sheet?.view?.let { "Dark" in visibleTexts(it) } == true
        }
        row(sheet!!.requireView(), R.id.rcvSelection, "Dark").performClick()
        // AppCompatDelegate's default night mode is process-wide state, read back directly to
        // prove the chosen row was applied.
        runUntil { AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES }
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun supportRowOpensTheCommunicationPage() {
        val (main, _) = openAccount()
        // The account screen's support row reaches the same communication page as the main menu's
        // about item, recognised by its "Share the app" card.
        main.findViewById<View>(R.id.support_row).performClick()
        runUntil { "Share the app" in visibleTexts(main.window.decorView) }
        assertTrue("Share the app" in visibleTexts(main.window.decorView))
    }

    /** The main menu's "About us" opens the communication page. */
    private fun openCommunicationPage(): MainActivity {
        val main = startMain()
        main.findViewById<View>(R.id.add).performClick()
        main.popupWindow.performItemClick(5)
        runUntil { "Share the app" in visibleTexts(main.window.decorView) }
        return main
    }

    @Test
    fun communicationPageSharesTheAppsStoreLink() {
        val main = openCommunicationPage()
        assertTrue(visibleTexts(main.window.decorView).containsAll(listOf("Rate the app", "Share the app", "Privacy", "Support")))
        // card5 is the share card. The started intent wraps the real one in EXTRA_INTENT, which
        // must be ACTION_SEND with the app's store page in its text.
        main.findViewById<View>(R.id.card5).performClick()
        val chooser = shadowOf(main).nextStartedActivity
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("cafebazaar.ir/app/ir.soldevia.hami"))
    }

    @Test
    fun supportPageDialsTheSupportNumber() {
        val main = openCommunicationPage()
        // card8 starts SupportActivity. Robolectric only records the started intent, so the
        // activity is built from it here and its dial button is driven directly.
        main.findViewById<View>(R.id.card8).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(SupportActivity::class.java.name, next.component!!.className)
        val support = Robolectric.buildActivity(SupportActivity::class.java, next).setup().get()
        assertTrue(visibleTexts(support.window.decorView).containsAll(listOf("Call", "Email", "Instagram")))
        support.findViewById<View>(R.id.btn_dial).performClick()
        val dial = shadowOf(support).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // ACTION_DIAL with a tel: URI opens a dialer with the number filled in rather than placing
        // a call.
        assertEquals("tel:09000000000", dial.data.toString())
        // On a device without a dialer app the tap does nothing, and the page stays.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        support.findViewById<View>(R.id.btn_dial).performClick()
        assertTrue(!support.isFinishing && "Call" in visibleTexts(support.window.decorView))
    }
}
