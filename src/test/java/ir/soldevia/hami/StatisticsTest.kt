/*
 * Checks that the dashboard's statistics tab shows the four counters that the backend's GET
 * statistic counts from seeded users and posts. Setup seeds all data before any screen opens. The
 * test then goes through the add button's popup to the dashboard, selects the Statistics tab and
 * reads the visible texts.
 */
package ir.soldevia.hami

import android.view.View
import com.google.android.material.tabs.TabLayout
import java.time.LocalDate
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The shop dashboard's statistics tab, signed in as Sara, against the stubs/ backend. */
@RunWith(RobolectricTestRunner::class)
class StatisticsTest : BackendTest() {
    @Before
    fun signInAndSeed() {
        MyApp.currentUser.token = backend.addUser(mapOf("name" to "Sara", "shop" to mapOf("id" to 1)))
        // Three shops (representatives, Sara's among them) and four customers; seven posts, four of them from today.
        for (name in listOf("Ali", "Reza")) backend.addUser(mapOf("name" to name, "shop" to mapOf("name" to "$name's shop")))
        for (name in listOf("Mina", "Omid", "Nima", "Leila")) backend.addUser(mapOf("name" to name))
        val today = LocalDate.now()
        for (day in listOf(today, today, today, today, today.minusDays(1), today.minusDays(3), today.minusDays(40)))
            // Each post's created_at starts with the day's ISO form, which the backend compares to
            // today's date with startsWith, so only the four posts dated today count as Today's
            // posts.
            backend.addMediaPostedAt(2, "Scarf", "$day 10:00:00")
    }

    @Test
    fun statisticsTabShowsTheBackendsCounts() {
        val main = openMain()
        main.findViewById<View>(R.id.add).performClick()
        // Item 1 of the add button's popup opens the screen whose tabs include Statistics.
        main.popupWindow.performItemClick(1)
        runUntil { "Statistics" in visibleTexts(main.window.decorView) }
        val tabs = main.findViewById<TabLayout>(R.id.tabs)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "Statistics" }.select()
        runUntil { "Customers" in visibleTexts(main.window.decorView) }
        // Each counter stands beside its label.
        val shown = visibleTexts(main.window.decorView).windowed(2)
        val counts = listOf("Customers" to "4", "Representatives" to "3", "All posts" to "7", "Today's posts" to "4")
        assertTrue(shown.toString(), counts.all { (label, count) -> listOf(label, count) in shown })
    }
}
