/*
 * Covers the shop form reached from main menu item 1. It creates a shop for a user without one,
 * edits a pending shop, and attaches a cropped document picture. pick fills selection fields by
 * opening the field's SelectionBottomSheetFragment, tapping a row, pressing done for multi-choice
 * sheets and waiting for the sheet to close. After submit, each test waits until the backend's
 * user record holds the shop JSON, then compares its fields.
 */
package ir.soldevia.hami

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.EditText
import ir.soldevia.hami.activity.MainActivity
import ir.soldevia.hami.fragment.SelectionBottomSheetFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Making a shop from the main menu's shop item, signed in as Sara, who has none, against the stubs/ backend. */
@RunWith(RobolectricTestRunner::class)
class CreateShopTest : BackendTest() {
    /** Taps [fieldId], picks [item] in the selection sheet it opens and, for a sheet of several picks, confirms. */
    private fun pick(main: MainActivity, fieldId: Int, item: String, confirm: Boolean = false) {
        val navHost = main.supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!
        // The sheet is added after the tap, so each poll looks it up again; the wait ends once the
        // wanted row's text is shown.
        main.findViewById<View>(fieldId).performClick()
        var sheet: SelectionBottomSheetFragment? = null
        runUntil {
            sheet = navHost.childFragmentManager.fragments.filterIsInstance<SelectionBottomSheetFragment>().firstOrNull()
            sheet?.view?.let { item in visibleTexts(it) } == true
        }
        row(sheet!!.requireView(), R.id.rcvSelection, item).performClick()
        // Only multi-choice sheets need done. Single-choice ones must close on the row tap itself,
        // which the following wait and assertion enforce.
        if (confirm) touch(sheet!!.requireView().findViewById(R.id.btnDone))
        runUntil { navHost.childFragmentManager.fragments.none { it is SelectionBottomSheetFragment } }
        assertTrue("The sheet of $item stays open", navHost.childFragmentManager.fragments.none { it is SelectionBottomSheetFragment })
    }

    /** Sara, who has no shop, opens the shop form from the main menu's shop item. */
    private fun openNewShopForm(): MainActivity {
        // The market and category are seeded before the main screen opens, so the form's pickers
        // can offer them.
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara", "mobile" to "09120000000"))
        backend.addMarket(1077, "Grand Bazaar")
        backend.addCategory("Clothes")
        val main = openMain()
        main.findViewById<View>(R.id.add).performClick()
        main.popupWindow.performItemClick(1)
        runUntil { main.findViewById<View>(R.id.etShopName) != null }
        return main
    }

    @Test
    fun theMenusShopItemMakesTheUsersShop() {
        val main = openNewShopForm()
        // An empty form names its first empty field; with every field but the category, the category is asked for.
        main.findViewById<View>(R.id.btnSubmit).performClick()
        // With nothing filled, exactly one "is required" message shows, because the form reports
        // only its first empty field.
        assertEquals(1, visibleTexts(main.window.decorView).count { it.endsWith(" is required") })
        main.findViewById<EditText>(R.id.etShopName).setText("Sara's scarves")
        main.findViewById<EditText>(R.id.nationalIdLayout).setText("Sara Karimi")
        pick(main, R.id.etShopGender, "Female")
        pick(main, R.id.etShopMarket, "Grand Bazaar")
        main.findViewById<View>(R.id.btnSubmit).performClick()
        // required_text formatted with the business item label is the exact message expected for
        // the missing category.
        val askCategory = main.getString(R.string.required_text, main.getString(R.string.select_business_item))
        assertTrue(askCategory in visibleTexts(main.window.decorView))
        // The category picker sits on the view id edtCity and is a multi-choice sheet, hence
        // confirm.
        pick(main, R.id.edtCity, "Clothes", confirm = true)
        main.findViewById<View>(R.id.btnSubmit).performClick()
        // The stored shop has a lower-case gender, the status pending, and its market and first
        // category given by name.
        runUntil { backend.user(1).getAsJsonObject("shop") != null }
        val shop = backend.user(1).getAsJsonObject("shop")!!
        assertEquals(listOf("Sara's scarves", "Sara Karimi", "female", "pending", "Grand Bazaar", "Clothes"),
            listOf(shop.get("name"), shop.get("full_name"), shop.get("gender"), shop.get("status"),
                shop.getAsJsonObject("market").get("name"), shop.getAsJsonArray("categories")[0].asJsonObject.get("name")).map { it.asString })
        // The form closes once the shop is made.
        runUntil { main.findViewById<View>(R.id.etShopName) == null }
        assertEquals(null, main.findViewById<View>(R.id.etShopName))
    }

    @Test
    fun aShopUnderReviewIsFinishedFromTheSameForm() {
        val market = backend.addMarket(1077, "Grand Bazaar")
        val clothes = backend.addCategory("Clothes")
        // The user is seeded with a pending shop whose market and category ids are the seeded ids
        // as strings, so the form must load this shop rather than start empty.
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara", "mobile" to "09120000000", "shop" to mapOf("id" to 3,
            "name" to "Sara's", "full_name" to "Sara Karimi", "gender" to "female", "status" to "pending",
            "market" to mapOf("id" to "$market", "name" to "Grand Bazaar"), "categories" to listOf(mapOf("id" to "$clothes", "name" to "Clothes")))))
        val main = openMain()
        main.findViewById<View>(R.id.add).performClick()
        main.popupWindow.performItemClick(1)
        // The form opens filled with the shop (GET user/shop/{id}); its name is changed and the form sent again.
        runUntil { main.findViewById<EditText>(R.id.etShopName)?.text?.toString() == "Sara's" }
        main.findViewById<EditText>(R.id.etShopName).setText("Sara's scarves")
        main.findViewById<View>(R.id.btnSubmit).performClick()
        runUntil { backend.user(1).getAsJsonObject("shop")?.get("name")?.asString == "Sara's scarves" }
        val shop = backend.user(1).getAsJsonObject("shop")
        assertEquals(listOf("Sara's scarves", "Sara Karimi", "Grand Bazaar"),
            listOf(shop.get("name"), shop.get("full_name"), shop.getAsJsonObject("market").get("name")).map { it.asString })
    }

    @Test
    fun aDocumentPictureIsCroppedShownAndSentWithTheShop() {
        val main = openNewShopForm()
        // The card tile feeds the activity permit's slot (licence_image), shown in its own tile.
        main.findViewById<View>(R.id.imageShopCard).performClick()
        // The dialog's gallery button starts a pick; pickAndCrop answers it with a 600 by 600
        // bitmap through the crop step and returns what was cropped, whose name is checked below.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_gallery).performClick()
        val cropped = pickAndCrop(main, Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888))
        runUntil { main.findViewById<ImageView>(R.id.imgNationalCard).drawable != null }
        main.findViewById<EditText>(R.id.etShopName).setText("Sara's scarves")
        main.findViewById<EditText>(R.id.nationalIdLayout).setText("Sara Karimi")
        pick(main, R.id.etShopGender, "Female")
        pick(main, R.id.etShopMarket, "Grand Bazaar")
        pick(main, R.id.edtCity, "Clothes", confirm = true)
        main.findViewById<View>(R.id.btnSubmit).performClick()
        runUntil { backend.user(1).getAsJsonObject("shop") != null }
        val shop = backend.user(1).getAsJsonObject("shop")!!
        // The permit path is built from the new shop's id and the cropped file's name, and the
        // national card field stays absent because only one picture was attached.
        assertEquals("shops/${shop.get("id").asInt}/${cropped.name}", shop.get("activityPermit").asString)
        assertEquals(null, shop.get("nationalCard"))
    }
}
