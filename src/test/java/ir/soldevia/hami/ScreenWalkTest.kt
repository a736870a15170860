/*
 * Walks the app in a Robolectric test from the splash screen through the screens a few taps away,
 * and on each one checks that every control with a click listener can really be tapped. The
 * windows come from the platform's window list by reflection. touched walks views by z order to
 * find what a tap hits, and assertReachable combines that hit test with the size and on-screen
 * checks. checkScreen applies assertReachable to a whole screen, and tap sends a down and up pair
 * after the same check. The test seeds the backend, signs in through the phone and code screens,
 * then visits tabs, overlays and menus in a fixed order, waiting with runUntil before each check.
 */
package ir.soldevia.hami

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import ir.soldevia.hami.activity.MainActivity
import ir.soldevia.hami.activity.SplashScreenActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The screens within three touches of the start on a phone of 360 by 740 dp, each control tapped where a finger
 * would: on every screen reached, each control that the code listens to has a size, lies on the screen (or in a
 * list or scroll view that scrolls it in) and is what a touch at its centre reaches.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenWalkTest : BackendTest() {
    /** The shown windows (the activity's, then dialogs and popups), the top one last. */
    private fun windows(): List<View> {
        // WindowManagerGlobal is a hidden platform class, reached only by reflection. Its mViews
        // list holds each added window's root view in the order it was added, so the last shown
        // entry is the top window.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return (views.get(global.getMethod("getInstance").invoke(null)) as List<View>).filter { it.isShown }
    }

    /** What a finger at ([x], [y]) of [root]'s window reaches: the topmost clickable view there. */
    private fun touched(root: View, x: Int, y: Int): View? {
        // Checks bounds in window coordinates, then tries children from highest z to lowest. The
        // stable sort plus the reversal puts later-drawn children first among equal z. The return
        // inside forEach leaves hit itself, so the first clickable hit wins. If no child is
        // clickable, v answers for itself.
        fun hit(v: View): View? {
            val at = IntArray(2).also { v.getLocationInWindow(it) }
            // A view that is not VISIBLE, or that lies outside the point, never takes the touch,
            // and neither do its children.
            if (v.visibility != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.width || y >= at[1] + v.height) return null
            if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) }.sortedBy { it.z }.asReversed()
                .forEach { child -> hit(child)?.let { return it } }
            return v.takeIf { it.isClickable || it.isLongClickable }
        }
        return hit(root)
    }

    /**
     * True when outer is view or one of its ancestors. The walk ends with false once the parent is
     * no longer a View, as at the window root.
     */
    private fun isInside(view: View?, outer: View): Boolean =
        view != null && (view === outer || isInside(view.parent as? View, outer))

    /**
     * The nearest ancestor of one of these four scrolling types, or null if there is none.
     */
    private fun scroller(view: View): View? = (view.parent as? View)?.let {
        if (it is RecyclerView || it is ScrollView || it is NestedScrollView || it is AbsListView) it else scroller(it)
    }

    /**
     * Views without an id have no resource entry, so the class name is used in messages instead.
     */
    private fun label(view: View) =
        if (view.id == View.NO_ID) view.javaClass.simpleName else view.resources.getResourceEntryName(view.id)

    /** Fails unless [control] has a size, lies on the screen and is what a touch at its centre reaches. */
    private fun assertReachable(control: View, where: String) {
        val name = "$where: ${label(control)}"
        assertTrue("$name is 0 px", control.width > 0 && control.height > 0)
        val onScreen = IntArray(2).also { control.getLocationOnScreen(it) }
        val metrics = control.resources.displayMetrics
        // Centre in screen pixels. For example, a control at x 100 with width 50 gives 125, which
        // must fall within 0 until widthPixels.
        val x = onScreen[0] + control.width / 2
        val y = onScreen[1] + control.height / 2
        assertTrue("$name is off the screen at $x,$y", x in 0 until metrics.widthPixels && y in 0 until metrics.heightPixels)
        val inWindow = IntArray(2).also { control.getLocationInWindow(it) }
        // Window coordinates are needed here because touched compares getLocationInWindow values.
        // In a dialog or popup these differ from screen coordinates.
        val hit = touched(control.rootView, inWindow[0] + control.width / 2, inWindow[1] + control.height / 2)
        // A row of a list view is reached when the touch reaches its list, which takes the row's tap.
        assertTrue("$name is covered by ${hit?.let { label(it) }}", isInside(hit, control) || (hit is AbsListView && isInside(control, hit)))
    }

    /**
     * Checks each control under [screen] (the top window, or a screen added over another) that the code listens to,
     * but those that their list scrolls away.
     */
    private fun checkScreen(where: String, screen: View = windows().last()) {
        // A text that the code fills, still empty, has nothing to tap yet.
        fun empty(v: View) = v is TextView && v !is Button && v.text.isNullOrEmpty()
        // Collects views with a click listener in preorder. Hidden subtrees are skipped entirely,
        // and a listening parent and its listening children are both kept.
        fun controls(v: View): List<View> = if (!v.isShown) emptyList() else
            (if (v.hasOnClickListeners() && !empty(v)) listOf(v) else emptyList()) +
                ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { controls(g.getChildAt(it)) } } ?: emptyList())
        for (control in controls(screen)) {
            val list = scroller(control)
            val seen = Rect()
            // A control inside a scroller is checked only if its whole rectangle is visible. For
            // example, a 200 px row with only 120 px shown is skipped, since the list would scroll
            // it in first.
            if (list != null && !(control.getGlobalVisibleRect(seen) && seen.width() == control.width && seen.height() == control.height)) continue
            assertReachable(control, where)
        }
    }

    /** A finger's tap at the centre of [control], after checking that it reaches it. */
    private fun tap(control: View, where: String) {
        assertReachable(control, where)
        val at = IntArray(2).also { control.getLocationInWindow(it) }
        val x = at[0] + control.width / 2f
        val y = at[1] + control.height / 2f
        val now = SystemClock.uptimeMillis()
        // Down and up share the same time and point. Sending them to the root lets the hierarchy's
        // own routing (overlays, intercepting parents) decide who receives them.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            control.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    /** The shown view of the top window that holds [text]. */
    private fun shown(text: String): View {
        // Waits until the text shows in the top window before searching it.
        runUntil { text in visibleTexts(windows().last()) }
        // Depth-first search that returns the first match in child order.
        fun find(v: View): View? = if (v is TextView && v.text?.toString() == text && v.isShown) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(windows().last()) ?: throw AssertionError("No \"$text\" on screen: ${visibleTexts(windows().last())}")
    }

    /** The view of the screen that holds [view] (a screen that the home screen adds over itself). */
    private fun screenOf(view: View): View = FragmentManager.findFragment<Fragment>(view).requireView()

    /** Runs the app until [where] is reached, as [done] tells; fails if it never is. */
    private fun reach(where: String, done: () -> Boolean) {
        runUntil(done = done)
        // runUntil can stop without done being true, so the condition is asserted again here.
        assertTrue("$where is not reached", done())
    }

    /** The nearest view around [view] that the code listens to. */
    private fun control(view: View): View = if (view.hasOnClickListeners()) view
        else (view.parent as? View)?.let { control(it) } ?: throw AssertionError("Nothing around ${label(view)} takes a tap")

    @Test
    fun everyScreenWithinThreeTouchesIsUsable() {
        // The backend seeds the data the walk needs: a category with one product, a media item, a
        // story and a message thread. The first user's shop is what the add menu's shop item opens
        // later.
        backend.addCategory("Clothes")
        backend.addUser(mapOf("name" to "Sara", "mobile" to "09120000000", "shop" to mapOf("id" to 1)))
        backend.addUser(mapOf("name" to "Ali"))
        backend.addProduct(2, 1, "Silk scarf", 120000, "Soft silk")
        backend.addMedia(2, "Blue shoes", null)
        backend.addStory(2, "Ali", null, listOf(1))
        backend.addMessage(thread = 7, fromUser = 2, toUser = 1, body = "Is the scarf still available?")
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        (splash.binding.firstChild as LottieAnimationView).onVisibilityAggregated(true)
        var next: android.content.Intent? = null
        runUntil { next = shadowOf(splash).nextStartedActivity; next != null }
        // MainActivity is built from the splash's own intent, so it gets the same extras.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()

        // Signed out: a category, its product, and the product's comment button, which asks to sign in.
        val clothes = shown("Clothes")
        checkScreen("home")
        tap(control(clothes), "home")
        val scarf = shown("Silk scarf")
        checkScreen("products")
        tap(control(scarf), "products")
        shown("Soft silk")
        checkScreen("product")
        tap(main.findViewById(R.id.commentWrite), "product")
        reach("sign-in") { windows().last().findViewById<View>(R.id.et_mobile) != null }
        checkScreen("sign-in")
        windows().last().findViewById<EditText>(R.id.et_mobile).setText("09120000000")
        tap(windows().last().findViewById(R.id.btn_submit), "sign-in")
        reach("code") { windows().last().findViewById<View>(R.id.edtCode) != null }
        checkScreen("code")
        windows().last().findViewById<EditText>(R.id.edtCode).setText(backend.codeSentTo("09120000000"))
        tap(windows().last().findViewById(R.id.btnSubmit), "code")
        // Sign-in counts as done only once a token is set and the top window is the main
        // activity's again, which means the sign-in windows have closed.
        reach("signed in") { MyApp.currentUser.token.isNullOrEmpty().not() && windows().last() === main.window.decorView }

        // Signed in: the home screen's story and menu (screens it adds over itself, which go back by their own
        // back stack entry), the tabs, a thread, the add menu and its shop item.
        checkScreen("product")
        val nav = main.supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!.findNavController()
        // Presses back until the home destination, then idle runs the transactions these presses
        // queued.
        while (nav.currentDestination?.id != R.id.fragment_home) main.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        tap(control(shown("Ali")), "home")
        reach("story") { main.findViewById<View>(R.id.story_view_layout_fourth)?.isShown == true }
        // The story is added over the home screen inside the same window, so the check is limited
        // to that fragment's view rather than the whole top window.
        checkScreen("story", screenOf(main.findViewById(R.id.story_view_layout_fourth)))
        // Removes the overlay through its back stack entry, then idles so the home screen is shown
        // again before the next tap.
        main.supportFragmentManager.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        tap(main.findViewById(R.id.item_notification), "home")
        reach("notices") { main.findViewById<View>(R.id.recyclerList)?.isShown == true }
        checkScreen("notices", screenOf(main.findViewById(R.id.recyclerList)))
        main.supportFragmentManager.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        // The bottom tabs are found by the ids of their destinations.
        tap(main.findViewById(R.id.fragment_discover), "home")
        // Discover counts as reached only once its media list has laid out at least one row.
        reach("discover") { (main.findViewById<RecyclerView>(R.id.rv_media)?.childCount ?: 0) > 0 }
        checkScreen("discover")
        tap(main.findViewById(R.id.fragment_notifications), "discover")
        reach("activity") { main.findViewById<View>(R.id.srl)?.isShown == true }
        checkScreen("activity")
        tap(main.findViewById(R.id.fragment_chat), "activity")
        val thread = shown("Is the scarf still available?")
        checkScreen("chats")
        tap(control(thread), "chats")
        reach("thread") { nav.currentDestination?.id == R.id.fragment_conversation }
        shown("Is the scarf still available?")
        checkScreen("thread")
        // Returns to the chats list before the add button is tapped.
        main.onBackPressedDispatcher.onBackPressed()
        tap(main.findViewById(R.id.add), "chats")
        shown(main.getString(R.string.label_messages))
        checkScreen("add menu")
        // The shop item: the dashboard of Sara's published shop.
        tap(main.popupWindow.listView!!.getChildAt(1), "add menu")
        shown("Statistics")
        checkScreen("shop dashboard")

        // No touch from the start reaches a user's profile in the built code: it is opened through the navigation, as
        // ProfileTest opens it.
        main.navigate(R.id.userFragment, "id" to 2, "name" to "Ali")
        reach("profile") { main.findViewById<View>(R.id.rep_name_text)?.isShown == true }
        checkScreen("profile")
    }
}
