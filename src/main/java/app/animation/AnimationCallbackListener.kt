@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.animation

import com.google.android.material.internal.StateListAnimator as MultiRoleAdapter
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.ActionBarOverlayLayout
import app.backanim.ScaleBackAnimator
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.transformation.ExpandableTransformationBehavior
import ir.soldevia.hami.activity.SplashScreenActivity
import com.google.android.material.textfield.DropdownMenuEndIconDelegate as LoopingAnimation
import com.google.android.material.floatingactionbutton.MotionStrategy as MotionHandler
import com.google.android.material.progressindicator.LinearIndeterminateContiguousAnimatorDelegate as IndicatorAnimatorDelegate
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat as AnimatedSequence
import androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback as SequenceListener
import androidx.transition.Transition as ViewTransition
import java.util.ArrayList

// Shared animator listener; kind selects how the target reacts to each callback.
class AnimationCallbackListener(val kind: Int, val target: Any) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            0 -> (target as MotionHandler).onAnimationStart(animation)
            7 -> (target as TextView).visibility = View.VISIBLE
            8 -> (target as ImageView).visibility = View.VISIBLE
            9 -> notifyListeners(target as AnimatedSequence) { sequence, listener -> listener.onAnimationStart(sequence) }
            // Kind 12 acts only at end, where the action is invoked.
            12 -> return
            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            0 -> (target as MotionHandler).onAnimationCancel()
            // Cancel and end apply the same reset, so the state is cleared however the animation
            // stops.
            13 -> {
                val layout = target as ActionBarOverlayLayout
                layout.mCurrentActionBarTopAnimator = null
                layout.mAnimatingForFling = false
            }
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> (target as MotionHandler).onAnimationEnd()
            1 -> {
                super.onAnimationEnd(animation)
                (target as SplashScreenActivity).onIntroAnimationFinished()
            }
            2 -> {
                val adapter = target as MultiRoleAdapter
                // Only clear the field if it still holds this animator. A newer one started since
                // must not be dropped.
                if ((adapter.runningAnimator as ValueAnimator?) === animation) {
                    adapter.runningAnimator = null
                }
            }
            3 -> {
                val animator = target as ScaleBackAnimator
                animator.view.translationY = 0f
                // Returns the view to its resting offset and scale.
                animator.applyScale(0.0f)
            }
            5 -> {
                val behavior = target as SideSheetBehavior<*>
                behavior.setStateInternal(5)
                // The layout request happens only while the referenced view is still reachable.
                if (behavior.viewRef?.get() != null) (behavior.viewRef!!.get() as View).requestLayout()
            }
            6 -> {
                (target as ViewTransition).end()
                // Detaches itself so that a reused animator does not end the transition again.
                animation.removeListener(this)
            }
            9 -> notifyListeners(target as AnimatedSequence) { sequence, listener -> listener.onAnimationEnd(sequence) }
            // Once the fade-out ends, the icon state is refreshed and the fade-in starts.
            10 -> (target as LoopingAnimation).also { it.refreshIconState(); it.fadeInAnim.start() }
            11 -> (target as ExpandableTransformationBehavior).currentAnimation = null
            12 -> (target as (Animator) -> Unit).invoke(animation)
            13 -> {
                val layout = target as ActionBarOverlayLayout
                layout.mCurrentActionBarTopAnimator = null
                layout.mAnimatingForFling = false
            }
            14 -> (target as HideBottomViewOnScrollBehavior<*>).currentAnimator = null
            15 -> {
                val behavior = target as BottomSheetBehavior<*>
                behavior.setStateInternal(BottomSheetBehavior.STATE_HIDDEN)
                // Same as kind 5: the view is laid out again only if it is still reachable.
                if (behavior.viewRef?.get() != null) (behavior.viewRef!!.get() as View).requestLayout()
            }
            else -> super.onAnimationEnd(animation)
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (kind) {
            4 -> {
                super.onAnimationRepeat(animation)
                val helper = target as IndicatorAnimatorDelegate
                // Cycles through the colours once per repeat. With 3 colours the index goes 0, 1,
                // 2, 0.
                helper.newIndicatorColorIndex = (helper.newIndicatorColorIndex + 1) % helper.baseSpec.indicatorColors.size
                helper.dirtyColors = true
            }
            else -> super.onAnimationRepeat(animation)
        }
    }

    private inline fun notifyListeners(target: AnimatedSequence, crossinline action: (AnimatedSequence, SequenceListener) -> Unit) {
        // Iterating a copy lets listeners add or remove listeners during the callback without
        // disturbing the loop.
        val listeners = ArrayList(target.mAnimationCallbacks)
        for (listener in listeners) {
            action(target, listener)
        }
    }
}
