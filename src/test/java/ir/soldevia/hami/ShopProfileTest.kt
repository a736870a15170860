/*
 * Exercises the dashboard's profile tab, opened by item 1 of the main screen's add menu. The form
 * is filled from the stub backend's user record, edited, and saved with the edit menu item. One
 * test also replaces the shop picture through the chooser dialog, the gallery pick and the crop,
 * then checks that every field reached the backend. The other saves an email the backend does not
 * store, then checks that a second, accepted save shows one toast and returns to the home screen.
 */
package ir.soldevia.hami

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The shop dashboard's profile tab, signed in as Sara, who has a shop. */
@RunWith(RobolectricTestRunner::class)
class ShopProfileTest : BackendTest() {
    @Before
    fun signInAndSeed() {
        // The shop entry makes the dashboard available; the email and description are what the
        // form must show once loaded.
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara", "shop" to mapOf("id" to 7),
            "email" to "sara@shop.example", "description" to "Scarves"))
    }

    @Test
    fun editingTheShopsDetailsFromTheDashboardsProfileTab() {
        val main = openMain()
        main.findViewById<android.view.View>(R.id.add).performClick()
        main.popupWindow.performItemClick(1)
        // The form loads asynchronously, so the test waits for the stored email before reading or
        // editing any field.
        runUntil { main.findViewById<EditText>(R.id.emailInput)?.text?.toString() == "sara@shop.example" }
        assertEquals("Scarves", main.findViewById<EditText>(R.id.descriptionInput).text.toString())
        main.findViewById<EditText>(R.id.descriptionInput).setText("Silk scarves, made to order")
        // The shop's picture: picked from the gallery, cropped, shown, and sent with the details.
        main.findViewById<View>(R.id.btnAvatar).performClick()
        val chooser = ShadowDialog.getLatestDialog() as AlertDialog
        // Clicks the chooser's second entry, whose gallery pick pickAndCrop then answers.
        chooser.listView.performItemClick(chooser.listView.adapter.getView(1, null, chooser.listView), 1, 1)
        val cropped = pickAndCrop(main, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        assertTrue(main.findViewById<ImageView>(R.id.btnAvatar).drawable is BitmapDrawable)
        shadowOf(main).clickMenuItem(R.id.edit_item)
        // The save reaches the backend asynchronously, so the test waits until the stored
        // description differs from the seeded one.
        runUntil { backend.user(1).get("description").asString != "Scarves" }
        assertEquals("Silk scarves, made to order", backend.user(1).get("description").asString)
        assertEquals("sara@shop.example", backend.user(1).get("email").asString)
        // The backend records the uploaded picture by file name, and it must match the cropped
        // file.
        assertEquals(cropped.name, backend.user(1).get("image").asString)
    }

    @Test
    fun savingAgainAfterARefusedEmailLeavesOnlyTheDashboard() {
        val main = openMain()
        main.findViewById<View>(R.id.add).performClick()
        main.popupWindow.performItemClick(1)
        runUntil { main.findViewById<EditText>(R.id.emailInput)?.text?.toString() == "sara@shop.example" }
        // After saving this value, the stored email stays as seeded, as checked below.
        main.findViewById<EditText>(R.id.emailInput).setText("sara@shop")
        shadowOf(main).clickMenuItem(R.id.edit_item)
        // The latest dialog is the save's progress dialog; its closing marks the end of the first
        // save.
        val progress = ShadowDialog.getLatestDialog()
        runUntil { !progress.isShowing }
        assertEquals("sara@shop.example", backend.user(1).get("email").asString)
        main.findViewById<EditText>(R.id.emailInput).setText("sara@scarves.example")
        // Counting toasts beforehand lets the check below see exactly one new toast from the
        // second save.
        val toasts = ShadowToast.shownToastCount()
        shadowOf(main).clickMenuItem(R.id.edit_item)
        // The accepted save leaves the profile destination; the final check shows that it lands on
        // the home destination.
        runUntil { main.navController.currentDestination?.id != R.id.profileFragment }
        assertEquals("sara@scarves.example", backend.user(1).get("email").asString)
        assertEquals(listOf("Saved."), visibleTexts(ShadowToast.getLatestToast().view!!))
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        assertEquals(R.id.fragment_home, main.navController.currentDestination?.id)
    }
}
