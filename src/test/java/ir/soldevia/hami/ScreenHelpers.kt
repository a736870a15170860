package ir.soldevia.hami

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.google.android.material.tabs.TabLayout
import com.yalantis.ucrop.UCrop
import ir.soldevia.hami.activity.MainActivity
import ir.soldevia.hami.fragment.ShowStoryFragment
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Runs the main looper in small steps, with real time for the HTTP calls, until [done] holds. */
fun runUntil(seconds: Long = 20, done: () -> Boolean) {
    // runUntil never fails by itself: on timeout it returns and the caller's assertion reports it.
    // Each round moves the looper clock 100 ms and sleeps 20 ms of real time for the HTTP threads;
    // the default gives up after 20 s of wall time.
    val end = System.currentTimeMillis() + seconds * 1000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
}

/** The texts that a user sees under [view]. */
fun visibleTexts(view: View): List<String> =
    if (view.visibility != View.VISIBLE) emptyList()
    else if (view is ViewGroup) (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else listOfNotNull((view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() })

/** Taps what shows [text] under [view], as a user would: the nearest clickable view that holds it. */
fun tapText(view: View, text: String) {
    // Only a shown TextView with exactly [text] matches; the search is depth-first and the first
    // match wins.
    fun find(v: View): TextView? = if (v is TextView && v.text?.toString() == text && v.isShown) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    var target: View? = find(view) ?: throw AssertionError("No \"$text\" on screen: ${visibleTexts(view)}")
    // Climbs to the first view with a click listener; if none has one, target ends null and the !!
    // below throws.
    while (target != null && !target.hasOnClickListeners()) target = target.parent as? View
    target!!.performClick()
}

/**
 * FileProvider keeps each authority's roots in a static cache, which outlives a test under Robolectric while
 * every test gets another data directory: the forms that make a camera file (product, profile) start afresh.
 */
fun forgetFileProviderRoots() {
    // Reads the private static field by its name; the roots of every authority are dropped.
    val cache = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
    (cache.get(null) as MutableMap<*, *>).clear()
}

/** Goes to [destination] with [args] the way the app's screens do, through the main screen's nav host. */
fun MainActivity.navigate(destination: Int, vararg args: Pair<String, Any?>) =
    supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!.findNavController().navigate(destination, bundleOf(*args))

/**
 * A test against a stubs/ backend on this machine: before each test's own set-up the app is pointed at it (and
 * the FileProvider cache reset); after the test the backend stops.
 */
abstract class BackendTest {
    // Made with the test instance, which JUnit creates once per test, so no two tests share a
    // backend.
    protected val backend = Backend().start()

    @Before
    fun pointAppAtBackend() {
        forgetFileProviderRoots()
        System.setProperty("hami.api.base", backend.baseUrl)
    }

    @After
    fun stopBackend() {
        // Cleared so that no later test is pointed at this stopped backend.
        System.clearProperty("hami.api.base")
        backend.stop()
    }
}

/** MainActivity as the splash opens it, with a notification tap's [extras] if any. */
fun startMain(vararg extras: Pair<String, String>): MainActivity {
    // "last_notice" goes in as an Int, unlike the String extras of a notification tap.
    val intent = Intent().putExtra("last_notice", 0)
    for ((key, value) in extras) intent.putExtra(key, value)
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
}

/** The main screen, once it has loaded the signed-in user. */
fun openMain(): MainActivity = startMain().also { main -> runUntil { main.mainViewModel.userState.value == "content" } }

/** The row of the list [listId] under [screen] that shows [title]. */
fun row(screen: View, listId: Int, title: String): View {
    // Only rows the list has laid out are searched; first() throws if none shows [title].
    val list = screen.findViewById<RecyclerView>(listId)
    return (0 until list.childCount).map { list.getChildAt(it) }.first { title in visibleTexts(it) }
}

/** The texts of every row of [list], top to bottom, each row scrolled into view as a user would. */
fun listTexts(list: RecyclerView): List<String> = (0 until list.adapter!!.itemCount).flatMap { at ->
    list.scrollToPosition(at)
    // Up to 2 s for the row to be bound; if it never is, the !! below throws.
    runUntil(2) { list.findViewHolderForAdapterPosition(at) != null }
    visibleTexts(list.findViewHolderForAdapterPosition(at)!!.itemView)
}

/** A finger's tap on [view]: down, then up. */
fun touch(view: View) {
    // Both events share one time and land at (1, 1), just inside the view's top-left corner.
    val now = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1f, 1f, 0))
}

/** Opens Sara's profile and her story from its avatar, as she would; returns the story screen. */
fun openOwnStory(main: MainActivity): ShowStoryFragment {
    // The profile must show Sara's avatar and name before the avatar is tapped.
    runUntil { main.mainViewModel.userState.value == "content" }
    main.navigate(R.id.userFragment, "id" to 1, "name" to "Sara")
    var avatar: View? = null
    runUntil { avatar = main.findViewById(R.id.story_view_avatar); avatar?.isShown == true && "Sara" in visibleTexts(main.window.decorView) }
    Thread.sleep(300)
    // A condition that never holds steps the looper for the full 2 s, after 300 ms of real sleep.
    runUntil(2) { false }
    avatar!!.performClick()
    var story: ShowStoryFragment? = null
    // The story plays at once under the test's clock: step the looper a task at a time, then hold it.
    val looper = shadowOf(Looper.getMainLooper())
    val end = System.currentTimeMillis() + 20000
    while (System.currentTimeMillis() < end) {
        story = main.supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!
            .childFragmentManager.fragments.filterIsInstance<ShowStoryFragment>().firstOrNull()
        if (story?.stories?.isNotEmpty() == true) break
        // One task at a time, so the loop stops as soon as the stories are set.
        if (!looper.isIdle) looper.runOneTask() else Thread.sleep(10)
    }
    // Paused so the shown story stays put; story!! throws if no story screen came within 20 s.
    story!!.binding.storiesProgress.pause()
    return story
}

/** Answers the gallery pick that [main] started with [picture], then the crop it starts as uCrop would; returns the cropped file. */
fun pickAndCrop(main: MainActivity, picture: Bitmap): File {
    val photo = File(main.cacheDir, "picked.jpg")
    photo.outputStream().use { picture.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    // The first activity started for a result is the gallery pick; it is answered with a file Uri
    // of the JPEG.
    val pick = shadowOf(main).nextStartedActivityForResult.intent
    shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
    // Answering the pick starts the crop; the PNG is written at the crop's output Uri, which must
    // be a file Uri for path!!.
    val crop = shadowOf(main).nextStartedActivityForResult.intent
    val cropped = crop.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
    File(cropped.path!!).outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    shadowOf(main).receiveResult(crop, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped))
    return File(cropped.path!!)
}

/** The signed-in user's shop dashboard (the add menu's shop item) on its products tab. */
fun openShopProducts(): MainActivity {
    val main = openMain()
    main.findViewById<View>(R.id.add).performClick()
    // Item 1 of the add menu is the shop.
    main.popupWindow.performItemClick(1)
    val screen = main.window.decorView
    runUntil { "Shop" in visibleTexts(screen) }
    // Tab 1 is the products tab.
    screen.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
    return main
}
