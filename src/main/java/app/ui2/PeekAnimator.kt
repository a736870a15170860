package app.ui2

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator

/**
 * Animations of the long-press preview: [container] is the dimmed full-screen frame, [content]
 * the preview card inside it.
 */
class PeekAnimator {
    lateinit var context: Context
    lateinit var container: View
    lateinit var content: View

    /** Fades the frame in and grows the card to full size, overshooting a little. */
    fun animatePeek(duration: Long) {
        // With a single value the animator starts from the current alpha, so the fade begins
        // wherever show() or an earlier pop left the frame.
        val fade = ObjectAnimator.ofFloat(container, "alpha", 1f)
        fade.interpolator = OvershootInterpolator(1.2f)
        fade.duration = duration
        val scaleX = ObjectAnimator.ofFloat(content, "scaleX", 1f)
        val scaleY = ObjectAnimator.ofFloat(content, "scaleY", 1f)
        scaleX.duration = duration
        scaleY.duration = duration
        // The set's interpolator is applied to both scale animators, so they grow in step and
        // overshoot together.
        val grow = AnimatorSet()
        grow.interpolator = OvershootInterpolator(1.2f)
        grow.play(scaleX).with(scaleY)
        grow.start()
        fade.start()
    }

    /**
     * Fades the frame out ([listener] hears when that ends) while the card shrinks and slides back
     * to where it started (along y in portrait, x in landscape).
     */
    fun animatePop(listener: Animator.AnimatorListener, duration: Long) {
        // Only the fade carries the listener; its end stands for the whole pop, since the card
        // animators share the same duration.
        val fade = ObjectAnimator.ofFloat(container, "alpha", 0f)
        fade.duration = duration
        fade.addListener(listener)
        fade.interpolator = DecelerateInterpolator(1.5f)
        fade.start()

        // Portrait moves the card back along y and landscape along x; the other translation is
        // left as it is.
        val portrait = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        val back = ObjectAnimator.ofFloat(content, if (portrait) "translationY" else "translationX", 0f)
        val shrinkX = ObjectAnimator.ofFloat(content, "scaleX", 0.75f)
        val shrinkY = ObjectAnimator.ofFloat(content, "scaleY", 0.75f)
        for (animator in listOf(back, shrinkX, shrinkY)) {
            animator.interpolator = DecelerateInterpolator()
            animator.duration = duration
            animator.start()
        }
    }
}
