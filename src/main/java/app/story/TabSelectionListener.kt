/*
 * Routes TabLayout selection to one of three hosts chosen by kind. Kind 0 tells a FilterActivity
 * to switch its fragment, 1 moves a ViewPager, and any other value smoothly scrolls a ViewPager2
 * to the tab's position.
 */
package app.story

import android.view.KeyEvent
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout.Tab as TabEntry
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener as TabEventListener
import ir.soldevia.hami.activity.FilterActivity

class TabSelectionListener(
    val view: KeyEvent.Callback,
    val kind: Int
) : TabEventListener {

    override fun onTabUnselected(tab: TabEntry) {
    }

    override fun onTabSelected(tab: TabEntry) {
        when (kind) {
            0 -> (view as FilterActivity).switchTabFragment()
            1 -> (view as ViewPager).setCurrentItem(tab.position)
            else -> (view as ViewPager2).setCurrentItem(tab.position, true)
        }
    }

    override fun onTabReselected(tab: TabEntry) {
        // Only kind 0 reacts to reselecting a tab; the pagers are left where they are.
        when (kind) {
            0 -> (view as FilterActivity).switchTabFragment()
        }
    }
}
