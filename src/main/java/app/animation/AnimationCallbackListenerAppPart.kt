/*
 * Adapts one AnimatorListenerAdapter to several reactions chosen by kind: kinds 7 and 8 make a
 * TextView or ImageView visible when the animation starts, kind 1 notifies the splash activity
 * when it ends, and kind 3 resets a scale-back animator's view. Any other kind falls through to
 * the adapter's default callbacks.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.backanim.ScaleBackAnimator
import ir.soldevia.hami.activity.SplashScreenActivity

// Shared animator listener; kind selects how the target reacts to each callback.
class AnimationCallbackListener(val kind: Int, val target: Any) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            7 -> (target as TextView).visibility = View.VISIBLE
            8 -> (target as ImageView).visibility = View.VISIBLE
            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            1 -> {
                super.onAnimationEnd(animation)
                (target as SplashScreenActivity).onIntroAnimationFinished()
            }
            3 -> {
                // Kind 3 clears the view's vertical offset before calling applyScale with 0.0f.
                val animator = target as ScaleBackAnimator
                animator.view.translationY = 0f
                animator.applyScale(0.0f)
            }
            else -> super.onAnimationEnd(animation)
        }
    }
}
