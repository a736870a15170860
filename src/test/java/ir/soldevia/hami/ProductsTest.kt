/*
 * Robolectric tests for the product screens against the backend fixture: a home category's product
 * list, a product's page with its comments and ratings screen, the signed-in seller's own products
 * with deletion and an empty message, the category cards dialog surviving recreation, and adding a
 * product with a category and cropped pictures. signInAndSeed gives the signed-in user a shop and
 * gives a second user one product in each category. Each test navigates from the main activity and
 * polls the visible texts until the expected data shows, since server results arrive after the
 * tap. The failure tests stop the backend before sending their requests.
 */
package ir.soldevia.hami

import android.content.DialogInterface
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import ir.soldevia.hami.activity.MainActivity
import ir.soldevia.hami.activity.PostRatingActivity
import ir.soldevia.hami.fragment.RepProfileFragment
import ir.soldevia.hami.fragment.SelectionBottomSheetFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import app.callbacks.CardsDialog

/** Products: browsing a category, a product's page and ratings, the seller's own list, adding a product; signed in as Sara, against the stubs/ backend. */
@RunWith(RobolectricTestRunner::class)
class ProductsTest : BackendTest() {

    @Before
    fun signInAndSeed() {
        // Sara has a shop of her own; Ali sells in both categories.
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara", "shop" to mapOf("id" to 1, "name" to "Sara's")))
        backend.addUser(mapOf("name" to "Ali"))
        backend.addCategory("Clothes")
        backend.addCategory("Shoes")
        // The second argument follows the category order: the home list's position 0 shows "Red
        // scarf" and position 1 shows "Blue shoes". The optional fifth argument is the description
        // that the product page shows.
        backend.addProduct(2, 1, "Red scarf", 250000, "Warm wool, hand knitted")
        backend.addProduct(2, 2, "Blue shoes", 900000)
    }

    /** The main screen after a tap on the home screen's category at [position], once [product] shows. */
    private fun openCategory(position: Int, product: String): MainActivity {
        val main = startMain()
        val screen = main.window.decorView
        // "Shoes" is the last category seeded, so its label means the home category list has
        // loaded.
        runUntil { "Shoes" in visibleTexts(screen) }
        // The view holder is null when the position is not laid out, and !! then fails the test.
        screen.findViewById<RecyclerView>(R.id.recyclerCategory).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        runUntil { product in visibleTexts(screen) }
        return main
    }

    @Test
    fun homeCategoryListsItsProducts() {
        val screen = openCategory(1, "Blue shoes").window.decorView
        val texts = visibleTexts(screen)
        assertTrue(texts.toString(), "Blue shoes" in texts)
        assertFalse(texts.toString(), "Red scarf" in texts)
    }

    @Test
    fun productPageShowsDetailsAndComments() {
        // This is a comment by user 1 on product 1 with rating 5, which the ratings screen shows
        // as "5.0".
        backend.addProductComment(1, 1, "Lovely and soft", 5)
        val main = openCategory(0, "Red scarf")
        val screen = main.window.decorView
        row(screen, R.id.recycler_view, "Red scarf").performClick()
        runUntil { "Lovely and soft" in visibleTexts(screen) }
        val texts = visibleTexts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("Warm wool, hand knitted", "Ali", "Lovely and soft")))
        // The ratings button opens the product's ratings list (GET comment/product/{id}).
        screen.findViewById<View>(R.id.fab).performClick()
        // The ratings button starts an activity instead of navigating, so the test builds that
        // activity from the intent the main activity started.
        val ratings = Robolectric.buildActivity(PostRatingActivity::class.java, shadowOf(main).nextStartedActivity)
            .setup().get().window.decorView
        runUntil { "Lovely and soft" in visibleTexts(ratings) }
        assertTrue(visibleTexts(ratings).toString(), visibleTexts(ratings).containsAll(listOf("Lovely and soft", "5.0")))
    }

    @Test
    fun myProductsTabListsAndDeletesOwnProducts() {
        // These are two products of the signed-in user in category 1; the other seller's "Red
        // scarf" must stay out of this list.
        backend.addProduct(1, 1, "Green hat", 120000)
        backend.addProduct(1, 1, "Yellow gloves", 80000)
        val screen = openShopProducts().window.decorView
        runUntil { visibleTexts(screen).containsAll(listOf("Green hat", "Yellow gloves")) }
        assertFalse("Red scarf" in visibleTexts(screen))
        // The row's secondary button asks for confirmation in an AlertDialog, and only the
        // positive button sends the delete.
        row(screen, R.id.list, "Green hat").findViewById<View>(R.id.btn_secondary).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        runUntil { "Green hat" !in visibleTexts(screen) }
        assertEquals(listOf("Yellow gloves"), backend.productsOf(1))
        assertTrue(visibleTexts(screen).toString(), "Yellow gloves" in visibleTexts(screen) && "Green hat" !in visibleTexts(screen))
    }

    @Test
    fun eachFailedDeleteIsReportedOnce() {
        backend.addProduct(1, 1, "Green hat", 120000)
        val screen = openShopProducts().window.decorView
        runUntil { "Green hat" in visibleTexts(screen) }
        backend.stop()
        for (tries in 1..2) {
            // The failed delete leaves the row on screen, so each try finds the row again and
            // confirms a new dialog.
            row(screen, R.id.list, "Green hat").findViewById<View>(R.id.btn_secondary).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Waiting for the count to reach the try number keeps each failure's toast apart from
            // the next try.
            runUntil { ShadowToast.shownToastCount() >= tries }
        }
        // The first delete's result handler is gone: the second failure shows one message, not two.
        assertEquals(2, ShadowToast.shownToastCount())
    }

    @Test
    fun categoryCardsOutliveTheScreenBeingRecreated() {
        val controller = Robolectric.buildActivity(MainActivity::class.java, android.content.Intent().putExtra("last_notice", 0)).setup()
        val screen = controller.get().window.decorView
        runUntil { "Shoes" in visibleTexts(screen) }
        // The description inside the second category's row opens the CardsDialog.
        screen.findViewById<RecyclerView>(R.id.recyclerCategory).findViewHolderForAdapterPosition(1)!!.itemView
            .findViewById<View>(R.id.category_description).performClick()
        // The dialog is held by the child fragment manager of the nav host's screen, so the search
        // goes one level below the nav host's fragments.
        fun cards(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!
            .childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<CardsDialog>()
        runUntil { cards(controller.get()).any { it.view != null } }
        // Rotation: the fragment manager makes the dialog again from its arguments.
        controller.recreate()
        // A non-null adapter means onViewCreated rebuilt the list from the arguments after
        // recreation; requireArguments would throw if the arguments had been lost.
        runUntil { cards(controller.get()).any { it.view?.findViewById<RecyclerView>(R.id.cards_list)?.adapter != null } }
        // Recreation must leave exactly one dialog, not a restored one plus a new one.
        assertEquals(1, cards(controller.get()).size)
    }

    @Test
    fun emptyOwnProductsListShowsItsMessage() {
        // Sara sells nothing: her products tab shows its empty message.
        val screen = openShopProducts().window.decorView
        runUntil { "Nothing here yet" in visibleTexts(screen) }
        assertTrue(visibleTexts(screen).toString(), "Nothing here yet" in visibleTexts(screen))
    }

    @Test
    fun addProductFromOwnProfileMenu() {
        val main = startMain()
        val navHost = main.supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!
        // The profile is opened only after the main view model reports the user state as
        // "content".
        runUntil { main.mainViewModel.userState.value == "content" }
        navHost.findNavController().navigate(R.id.userFragment, bundleOf("id" to 1, "name" to "Sara"))
        // The own profile is shown as a RepProfileFragment, whose menu holds the add item.
        runUntil { navHost.childFragmentManager.fragments.any { it is RepProfileFragment && it.view != null } }
        shadowOf(main).clickMenuItem(R.id.add_item)
        runUntil { main.findViewById<View>(R.id.submit_btn) != null }
        main.findViewById<View>(R.id.category).performClick()
        // The category sheet (GET user/shop/category): a tap on "Shoes" picks it.
        var sheet: SelectionBottomSheetFragment? = null
        // sheet is reassigned on each poll, since the sheet may be added after the tap; the wait
        // ends only once its view lists "Shoes".
        runUntil {
            sheet = navHost.childFragmentManager.fragments.filterIsInstance<SelectionBottomSheetFragment>().firstOrNull()
            sheet?.view?.let { "Shoes" in visibleTexts(it) } == true
        }
        row(sheet!!.requireView(), R.id.rcvSelection, "Shoes").performClick()
        runUntil { main.findViewById<TextView>(R.id.category).text == "Shoes" }
        main.findViewById<TextView>(R.id.title_input).text = "Green boots"
        main.findViewById<TextView>(R.id.description_input).text = "Leather, size 40"
        // The price is typed as plain digits and is expected back from the server as the same
        // string.
        main.findViewById<TextView>(R.id.price_input).text = "1500000"
        // Two gallery pictures, each cropped; the first one's close button drops it.
        val cropped = (1..2).map {
            main.findViewById<View>(R.id.camera_button).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.pick_photo).performClick()
            // pickAndCrop returns an object whose name is later checked against the saved
            // product's image.
            pickAndCrop(main, Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888))
        }
        (main.findViewById<ViewGroup>(R.id.images_layout).getChildAt(1) as ViewGroup).getChildAt(1).performClick()
        main.findViewById<View>(R.id.submit_btn).performClick()
        // The saved product closes the form.
        runUntil { main.findViewById<View>(R.id.submit_btn) == null }
        assertEquals(null, main.findViewById<View>(R.id.submit_btn))
        // !! fails the test if no product with this title was saved.
        val saved = backend.product("Green boots")!!
        // The image is expected to be the second cropped picture's name, because the first one was
        // removed before submitting.
        assertEquals(listOf("Shoes", "Leather, size 40", "1500000", cropped[1].name),
            listOf("category", "description", "price", "image").map { saved.get(it).asString })
    }
}
