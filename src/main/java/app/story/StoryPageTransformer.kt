package app.story

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Turns story pages like the faces of a cube: the page leaving rotates away around its outer edge
 * while the next one rotates in.
 */
class StoryPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // Pages more than one width away are hidden entirely.
        if (position < -1f || position > 1f) {
            page.alpha = 0f
            return
        }
        page.alpha = 1f
        page.cameraDistance = page.width * 20f
        // The page on the left turns on its right edge, the next on its left, so they share an
        // edge.
        page.pivotX = if (position < 0f) page.width.toFloat() else 0f
        page.pivotY = page.height * 0.5f
        page.rotationY = 90f * position
        // e.g. at 0.5 the page is turned 45° with alpha 0.85.
        page.alpha = 1f - abs(position) * 0.3f
    }
}
