package ir.soldevia.hami

import android.view.View
import android.widget.EditText
import ir.soldevia.hami.fragment.SignupFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Making an account with a username and password from the home screen's menu, against the stubs/ backend. */
@RunWith(RobolectricTestRunner::class)
class SignupTest : BackendTest() {
    @Before
    fun signInAndPointAppAtBackend() {
        // The home menu shows its Register item to a user with a token.
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara"))
    }

    @Test
    fun signingUpMakesTheAccountAndSignsItIn() {
        val main = openMain()
        // The register sheet sits on the activity's own fragment manager, found below once its
        // view exists.
        shadowOf(main).clickMenuItem(R.id.item_register)
        var sheet: SignupFragment? = null
        runUntil { sheet = main.supportFragmentManager.fragments.filterIsInstance<SignupFragment>().firstOrNull(); sheet?.view != null }
        val form = sheet!!.requireView()
        form.findViewById<EditText>(R.id.et_username).setText("mina_art")
        form.findViewById<EditText>(R.id.et_password).setText("s3cret-pass")
        form.findViewById<View>(R.id.btn_next).performClick()
        // Waits for both: the backend stored the account and the app switched its user to it.
        runUntil { backend.passwordOf("mina_art") != null && MyApp.currentUser.username == "mina_art" }
        assertEquals("s3cret-pass", backend.passwordOf("mina_art"))
        // The new account is the app's user now, signed in with the token the backend gave it.
        assertEquals("mina_art", MyApp.currentUser.username)
        // Sara is user 1, so the new account is user 2; the app's token must belong to it.
        assertEquals(2, backend.userIdOf(MyApp.currentUser.token))
    }
}
