package ir.soldevia.hami

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import backend.Backend
import ir.soldevia.hami.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Other users' profiles, follow lists and comments, signed in as Sara, against the stubs/ backend. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val backend = Backend().start()

    @Before
    fun signInAndSeed() {
        System.setProperty("hami.api.base", backend.baseUrl)
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara"))
        backend.addUser(mapOf("name" to "Ali", "description" to "Handmade scarves"))
        backend.addMedia(2, "Red scarf", null)
    }

    @After
    fun stopBackend() {
        System.clearProperty("hami.api.base")
        backend.stop()
    }

    private fun openMain(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("last_notice", 0)).setup().get()
        runUntil { main.mainViewModel.userState.value == "content" }
        return main
    }

    /** Goes to [destination] with [args] the way the app's screens do, through the nav host. */
    private fun MainActivity.navigate(destination: Int, vararg args: Pair<String, Any?>) =
        supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!.findNavController().navigate(destination, bundleOf(*args))

    @Test
    fun followingAUserFromTheirProfile() {
        val main = openMain()
        main.navigate(R.id.userFragment, "id" to 2, "name" to "Ali")
        runUntil { "Handmade scarves" in visibleTexts(main.window.decorView) }
        assertTrue(visibleTexts(main.window.decorView).containsAll(listOf("Ali", "Handmade scarves", "Follow")))
        main.findViewById<View>(R.id.rep_follow_button).performClick()
        runUntil { "Following" in visibleTexts(main.window.decorView) }
        assertEquals(setOf(1), backend.followersOf(2))
        val texts = visibleTexts(main.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Following", "1")) && "Follow" !in texts)
    }
}
