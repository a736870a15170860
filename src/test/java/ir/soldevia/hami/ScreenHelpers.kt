package ir.soldevia.hami

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import ir.soldevia.hami.activity.MainActivity
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper in small steps, with real time for the HTTP calls, until [done] holds. */
fun runUntil(seconds: Long = 20, done: () -> Boolean) {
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
    fun find(v: View): TextView? = if (v is TextView && v.text?.toString() == text && v.isShown) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    var target: View? = find(view) ?: throw AssertionError("No \"$text\" on screen: ${visibleTexts(view)}")
    while (target != null && !target.hasOnClickListeners()) target = target.parent as? View
    target!!.performClick()
}

/**
 * FileProvider keeps each authority's roots in a static cache, which outlives a test under Robolectric while
 * every test gets another data directory: the forms that make a camera file (product, profile) start afresh.
 */
fun forgetFileProviderRoots() {
    val cache = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
    (cache.get(null) as MutableMap<*, *>).clear()
}

/** Goes to [destination] with [args] the way the app's screens do, through the main screen's nav host. */
fun MainActivity.navigate(destination: Int, vararg args: Pair<String, Any?>) =
    supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!.findNavController().navigate(destination, bundleOf(*args))
