package ir.soldevia.hami

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import ir.soldevia.hami.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Rating another seller's product and changing one's rating (job 35), signed in as Sara, against the stubs/ backend. */
@RunWith(RobolectricTestRunner::class)
class ProductRatingTest {
    private val backend = Backend().start()

    @Before
    fun signInAndSeed() {
        forgetFileProviderRoots()
        System.setProperty("hami.api.base", backend.baseUrl)
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara"))
        backend.addUser(mapOf("name" to "Ali"))
        backend.addCategory("Clothes")
        backend.addProduct(2, 1, "Red scarf", 250000, "Warm wool, hand knitted")
    }

    @After
    fun stopBackend() {
        forgetFileProviderRoots()
        System.clearProperty("hami.api.base")
        backend.stop()
    }

    /** Fills the rating dialog that [button] opens with [stars] and [text], and submits it; returns the text it showed first. */
    private fun rate(screen: View, button: Int, stars: Int, text: String): String {
        screen.findViewById<View>(button).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val input = dialog.findViewById<TextView>(R.id.et_comment)!!
        val shown = input.text.toString()
        dialog.findViewById<RatingBar>(R.id.rating)!!.rating = stars.toFloat()
        input.text = text
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return shown
    }

    @Test
    fun ratingAProductAndChangingTheRating() {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("last_notice", 0)).setup().get()
        val screen = main.window.decorView
        // Home's category, then the product's row.
        runUntil { "Clothes" in visibleTexts(screen) }
        screen.findViewById<RecyclerView>(R.id.recyclerCategory).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        runUntil { "Red scarf" in visibleTexts(screen) }
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        (0 until list.childCount).map { list.getChildAt(it) }.first { "Red scarf" in visibleTexts(it) }.performClick()
        runUntil { "Warm wool, hand knitted" in visibleTexts(screen) }
        // A first rating (POST comment), then a change of mind: the dialog shows the rating given (PUT comment/{id}).
        assertEquals("", rate(screen, R.id.commentWrite, 5, "Lovely and soft"))
        runUntil { backend.ratingsOfProduct(1).isNotEmpty() }
        runUntil { main.getString(R.string.comment_submitted) in visibleTexts(screen) }
        assertEquals("Lovely and soft", rate(screen, R.id.cardEdit, 2, "Scratchy after a wash"))
        runUntil { backend.ratingsOfProduct(1).firstOrNull()?.second == 2 }
        assertEquals(listOf("Scratchy after a wash" to 2), backend.ratingsOfProduct(1))
    }
}
