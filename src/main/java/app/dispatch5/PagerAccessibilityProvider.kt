package app.dispatch5

import androidx.viewpager2.widget.ViewPager2

/**
 * The accessibility provider of a [pager]: its page-scroll actions move the pager by one page.
 */
class PagerAccessibilityProvider(@JvmField val pager: ViewPager2)
