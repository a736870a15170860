package ir.soldevia.hami

import android.content.DialogInterface
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import ir.soldevia.hami.fragment.SelectionBottomSheetFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Editing one's own product and one's rating of another's product, signed in as Sara with a shop, against the stubs/ backend. */
@RunWith(RobolectricTestRunner::class)
class EditProductTest : BackendTest() {
    @Before
    fun signInAndSeed() {
        // The tests refer to Sara as user 1 and to Ali as user 2, so Sara is added first and Ali
        // after the categories; her shop is what puts the shop entry in the add menu.
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara", "shop" to mapOf("id" to 1, "name" to "Sara's")))
        // Clothes is added before Shoes: the seeded products are expected to show as Clothes in
        // the form, and Shoes is the other choice offered.
        backend.addCategory("Clothes")
        backend.addCategory("Shoes")
        backend.addUser(mapOf("name" to "Ali"))
        // Product 1 belongs to Sara and is edited below; product 2 belongs to Ali and is the one
        // Sara rates.
        backend.addProduct(1, 1, "Green hat", 120000, "Felt, one size")
        backend.addProduct(2, 1, "Red scarf", 250000, "Warm wool, hand knitted")
    }

    /** Fills the rating dialog that [button] opens with [stars] and [text], and submits it; returns the text it showed first. */
    private fun rate(screen: View, button: Int, stars: Int, text: String): String {
        screen.findViewById<View>(button).performClick()
        // The click must open the dialog at once; if no AlertDialog is the latest dialog, the cast
        // fails.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val input = dialog.findViewById<TextView>(R.id.et_comment)!!
        // Read before typing, so the caller sees what the dialog was prefilled with.
        val shown = input.text.toString()
        // Zero stars leaves the rating empty, which the app refuses.
        dialog.findViewById<RatingBar>(R.id.rating)!!.rating = stars.toFloat()
        input.text = text
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return shown
    }

    @Test
    fun editingOwnProductFromShopList() {
        // The add menu's shop entry, then the shop's products tab.
        val main = openShopProducts()
        val screen = main.window.decorView
        runUntil { "Green hat" in visibleTexts(screen) }
        row(screen, R.id.list, "Green hat").findViewById<View>(R.id.btn_primary).performClick()
        // The form opens filled with the product (GET user/product/{id}).
        runUntil { main.findViewById<TextView>(R.id.title_input)?.text?.toString() == "Green hat" }
        assertEquals(listOf("Green hat", "Felt, one size"),
            listOf(R.id.title_input, R.id.description_input).map { main.findViewById<TextView>(it).text.toString() })
        assertEquals("Clothes", main.findViewById<TextView>(R.id.category).text.toString())
        // Another category from the sheet (GET user/shop/category): "Shoes".
        main.findViewById<View>(R.id.category).performClick()
        val navHost = main.supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!
        var sheet: SelectionBottomSheetFragment? = null
        runUntil {
            // The sheet belongs to the nav host's child fragments, not the activity's; it is
            // looked up on each pass because it is added later.
            sheet = navHost.childFragmentManager.fragments.filterIsInstance<SelectionBottomSheetFragment>().firstOrNull()
            sheet?.view?.let { "Shoes" in visibleTexts(it) } == true
        }
        row(sheet!!.requireView(), R.id.rcvSelection, "Shoes").performClick()
        runUntil { main.findViewById<TextView>(R.id.category).text == "Shoes" }
        main.findViewById<TextView>(R.id.title_input).text = "Green wool hat"
        main.findViewById<TextView>(R.id.price_input).text = "150000"
        main.findViewById<View>(R.id.submit_btn).performClick()
        runUntil { main.findViewById<View>(R.id.submit_btn) == null }
        assertEquals(null, main.findViewById<View>(R.id.submit_btn))
        // Back on the shop's list, which shows the product under its new title.
        runUntil { "Green wool hat" in visibleTexts(screen) }
        // The old title must be gone: the edit replaced the row rather than adding one.
        assertTrue(visibleTexts(screen).toString(), "Green wool hat" in visibleTexts(screen) && "Green hat" !in visibleTexts(screen))
        // One product only, so the edit did not create a second product.
        assertEquals(listOf("Green wool hat"), backend.productsOf(1))
        val saved = backend.product("Green wool hat")!!
        assertEquals(listOf("Shoes", "Felt, one size", "150000"),
            listOf("category", "description", "price").map { saved.get(it).asString })
    }

    @Test
    fun ratingAProductAndChangingTheRating() {
        val main = startMain()
        val screen = main.window.decorView
        // Home's category, then the product's row.
        runUntil { "Clothes" in visibleTexts(screen) }
        screen.findViewById<RecyclerView>(R.id.recyclerCategory).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        runUntil { "Red scarf" in visibleTexts(screen) }
        row(screen, R.id.recycler_view, "Red scarf").performClick()
        runUntil { "Warm wool, hand knitted" in visibleTexts(screen) }
        // A comment without stars is refused in the app: nothing is sent.
        rate(screen, R.id.commentWrite, 0, "Lovely and soft")
        runUntil { ShadowToast.getLatestToast() != null }
        assertEquals(listOf(main.getString(R.string.invalid_form)), visibleTexts(ShadowToast.getLatestToast().view!!))
        // A first rating (POST comment), then a change of mind: the dialog shows the rating given (PUT comment/{id}).
        assertEquals("", rate(screen, R.id.commentWrite, 5, "Lovely and soft"))
        runUntil { backend.ratingsOfProduct(2).isNotEmpty() }
        runUntil { main.getString(R.string.comment_submitted) in visibleTexts(screen) }
        // The edit card's dialog starts from the comment saved before.
        assertEquals("Lovely and soft", rate(screen, R.id.cardEdit, 2, "Scratchy after a wash"))
        // The first rating had 5 stars, so a stored 2 means the change has been applied.
        runUntil { backend.ratingsOfProduct(2).firstOrNull()?.second == 2 }
        // A single entry shows that the change replaced the rating rather than adding a second
        // one.
        assertEquals(listOf("Scratchy after a wash" to 2), backend.ratingsOfProduct(2))
    }
}
