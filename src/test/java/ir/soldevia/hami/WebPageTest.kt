/*
 * Checks that the login sheet's terms button opens WebViewActivity on the terms page with an
 * Authorization header. The sheet is reached by navigating to the login dialog from a product page
 * while signed out.
 */
package ir.soldevia.hami

import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import ir.soldevia.hami.activity.WebViewActivity
import ir.soldevia.hami.fragment.LoginFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The in-app web page, as the login sheet's terms button opens it, against the stubs/ backend. */
@RunWith(RobolectricTestRunner::class)
class WebPageTest : BackendTest() {
    @Test
    fun loginSheetsTermsButtonOpensTheTermsPage() {
        val main = startMain()
        // Signed out, the user asks to rate a product: the login sheet opens.
        main.navigate(R.id.showProduct, "id" to 1)
        // The login sheet is navigated to directly on the nav host's controller.
        main.supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!.findNavController().navigate(R.id.loginDialog)
        val host = main.supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!
        runUntil { host.childFragmentManager.fragments.any { it is LoginFragment && it.view != null } }
        // The sheet's views live in its dialog's own window, not under the activity's decor view,
        // so its texts are tapped on that window.
        val login = (host.childFragmentManager.fragments.last { it is LoginFragment } as DialogFragment).dialog!!.window!!.decorView
        tapText(login, "Terms and rules")
        // nextStartedActivity returns the intent the app started without launching it, so the
        // activity is built from that intent below.
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, opened.component?.className)
        val page = Robolectric.buildActivity(WebViewActivity::class.java, opened).setup().get()
        // The WebView's shadow keeps the last URL and extra headers passed to loadUrl, and those
        // are what get compared.
        val web = shadowOf(page.findViewById<WebView>(R.id.webView))
        assertEquals("https://app-site.example/api/privacy", web.lastLoadedUrl)
        assertEquals("Bearer ", web.lastAdditionalHttpHeaders["Authorization"])
        assertTrue(visibleTexts(page.window.decorView).toString(), "Terms and rules" in visibleTexts(page.window.decorView))
    }
}
