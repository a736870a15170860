/*
 * Follows the app from the splash screen. When the splash animation ends, it requests the start
 * configs from the stub backend. The splash then starts MainActivity, shows a retry view if the
 * request fails, or shows an update dialog if the backend has published an update. launch marks
 * the animation as visible because Robolectric does not, so no test would get past the splash
 * without it.
 */
package ir.soldevia.hami

import android.os.Looper
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.soldevia.hami.activity.MainActivity
import ir.soldevia.hami.activity.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The start: launcher -> splash (GET init against the stubs/ backend) -> main screen, or the update dialog. */
@RunWith(RobolectricTestRunner::class)
class StartTest : BackendTest() {
    /**
     * Starts the launcher. Robolectric does not hand the shown window's visibility down to an image view's drawable,
     * as a device does, so the splash animation (which asks for the configs when it ends) is told it is visible.
     */
    private fun launch(): SplashScreenActivity {
        // setup takes the activity through create, start and resume.
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        (splash.binding.firstChild as LottieAnimationView).onVisibilityAggregated(true)
        return splash
    }

    @Test
    fun launcherReachesMainScreenWithBottomNavigation() {
        // The category and the story seeded below give the home screen the texts checked at the
        // end of the test.
        backend.addCategory("Clothes")
        // A signed-in user: sign-in keeps the backend's token on the app's user.
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara", "mobile" to "09120000000"))
        // A story by user 1, whose name must appear among the home screen's texts.
        backend.addStory(1, "Sara", null)
        val splash = launch()
        var next: android.content.Intent? = null
        // The splash starts the next activity only after the backend answers, so the test polls
        // for it.
        runUntil { next = shadowOf(splash).nextStartedActivity; next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        // The main screen is built from the exact intent the splash sent, so its extras match
        // those a device would pass.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Runs the pending main-looper work so the bottom navigation has its initial state.
        shadowOf(Looper.getMainLooper()).idle()
        val nav = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        assertEquals(View.VISIBLE, nav.visibility)
        assertEquals(R.id.fragment_home, nav.selectedItemId)
        runUntil { visibleTexts(main.window.decorView).containsAll(listOf("Clothes", "Sara")) && main.mainViewModel.userState.value == "content" }
        // The mobile number comes from the backend's user record, which shows that the signed-in
        // user was loaded.
        assertEquals("09120000000", MyApp.currentUser.mobile)
        println("Main screen: " + visibleTexts(main.window.decorView))
        assertTrue(visibleTexts(main.window.decorView).containsAll(listOf("Clothes", "Sara")))
    }

    @Test
    fun aFailedStartOffersARetryThatReachesTheMainScreen() {
        // With the backend down, the start request fails.
        backend.stop()
        val splash = launch()
        // The main view becoming visible is the retry offer, and no activity has started yet.
        runUntil { splash.binding.mainView.visibility == View.VISIBLE }
        assertNull(shadowOf(splash).nextStartedActivity)
        // Restarting the backend before the click lets the retry succeed.
        backend.start()
        splash.binding.mainView.performClick()
        var next: android.content.Intent? = null
        runUntil { next = shadowOf(splash).nextStartedActivity; next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
    }

    @Test
    fun updateOnServerShowsUpdateDialogInsteadOfMainScreen() {
        // force false makes the update optional, yet the dialog is still shown instead of the main
        // screen.
        backend.publishUpdate(mapOf("version_name" to "2.0.0", "changes" to "Faster stories", "force" to false,
            "url" to "", "custom_url" to "", "title_url" to ""))
        val splash = launch()
        // Allows up to 60 seconds here instead of the default 20.
        runUntil(60) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        assertTrue(visibleTexts(dialog.window!!.decorView).contains("Faster stories"))
        // No activity was started, so the dialog is shown in place of the main screen.
        assertNull(shadowOf(splash).nextStartedActivity)
    }
}
