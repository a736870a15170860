package ir.soldevia.hami

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The shop dashboard's profile tab (job 26), signed in as Sara, who has a shop. */
@RunWith(RobolectricTestRunner::class)
class ShopProfileTest : BackendTest() {
    @Before
    fun signInAndSeed() {
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara", "shop" to mapOf("id" to 7),
            "email" to "sara@shop.example", "description" to "Scarves"))
    }

    @Test
    fun editingTheShopsDetailsFromTheDashboardsProfileTab() {
        val main = openMain()
        main.findViewById<android.view.View>(R.id.add).performClick()
        main.popupWindow.performItemClick(1)
        runUntil { main.findViewById<EditText>(R.id.emailInput)?.text?.toString() == "sara@shop.example" }
        assertEquals("Scarves", main.findViewById<EditText>(R.id.descriptionInput).text.toString())
        main.findViewById<EditText>(R.id.descriptionInput).setText("Silk scarves, made to order")
        shadowOf(main).clickMenuItem(R.id.edit_item)
        runUntil { backend.user(1).get("description").asString != "Scarves" }
        assertEquals("Silk scarves, made to order", backend.user(1).get("description").asString)
        assertEquals("sara@shop.example", backend.user(1).get("email").asString)
    }
}
