package pager

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.max

/**
 * Page transformers of the app's pagers, chosen by [kind].
 *
 * Kind 4 is the shop slider, whose pages are padded so the neighbours peek in at both edges: the
 * centred page is shown full size and the neighbours shrink and fade with their distance from the
 * centre (down to 85% height and 50% opacity one page away).
 */
class PagerTransformer(private val kind: Int) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // Only kind 4 is handled; any other kind throws as soon as a page is laid out.
        when (kind) {
            4 -> {
                // Capped at one page, so pages further off look like the nearest neighbours.
                val distance = minOf(abs(position), 1f)
                // Example: position 0.4 gives scaleY 0.94 and alpha 0.8. Position 1 or more gives
                // 0.85 and 0.5.
                page.scaleY = 1f - distance * 0.15f
                page.alpha = max(0.5f, 1f - distance * 0.5f)
            }
            else -> throw IllegalArgumentException("No page transformer of kind $kind")
        }
    }
}
