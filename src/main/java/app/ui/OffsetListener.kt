package app.ui

import com.google.android.material.appbar.AppBarLayout
import ir.soldevia.hami.fragment.RepProfileFragment

/**
 * App bar offset listener of the rep profile screen: pull-to-refresh is allowed only while the
 * collapsing header is fully expanded (offset 0), so a downward scroll inside a collapsed header
 * scrolls the content instead of starting a refresh.
 */
class OffsetListener(private val fragment: RepProfileFragment) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // verticalOffset is 0 only when the header is fully expanded; any negative offset disables
        // the swipe refresh.
        fragment.getBinding().swipeRefresh.isEnabled = verticalOffset == 0
    }
}
