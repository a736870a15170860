package app.story

import android.view.View
import ir.soldevia.hami.activity.ShowStoryActivity
import kotlin.math.abs

/**
 * Item transformers of the discrete scroll lists, told each shown item and its distance from the
 * centre in item widths (0 centred, -1/1 one item or more away). Kind 18 (ShowStoryActivity's
 * thumbnails): the centred item is shown at full size and the others shrink towards
 * [ShowStoryActivity.centerScale] (0.7) by [ShowStoryActivity.sideScale] (0.3) per item width.
 */
class ScrollItemTransformer(val kind: Int, val target: Any?) : (View, Float) -> Unit {

    override fun invoke(item: View, position: Float) {
        when (kind) {
            18 -> {
                val activity = target as ShowStoryActivity
                // The pivot sits at the centre, so items shrink in place rather than towards a
                // corner.
                item.pivotX = item.width / 2f
                item.pivotY = item.height / 2f
                // Clamped, so items two or more widths away scale like those one away; e.g. 0.5
                // gives 0.7 + 0.3 × 0.5 = 0.85.
                val closeness = abs(position.coerceIn(-1f, 1f))
                val scale = activity.centerScale + activity.sideScale * (1f - closeness)
                item.scaleX = scale
                item.scaleY = scale
            }
        }
    }
}
