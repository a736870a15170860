package app.animation

import app.ui3.MultiRoleAdapter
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
import functions.AnimatorAction
import ir.soldevia.hami.activity.SplashScreenActivity
import loop.LoopingAnimation
import progress.IndicatorAnimatorDelegate
import sequence.AnimatedSequence
import sequence.SequenceListener
import transitions.ViewTransition
import java.util.ArrayList

// Split off app.animation.AnimationCallbackListener (an R8 merge of animator listeners).
// Left out of the build: these kinds are listeners that the served libraries hold and attach
// themselves, and nothing in the app builds them: 0 material ExtendedFloatingActionButton's
// MotionStrategy (onAnimationStart/Cancel/End), 2 material's internal StateListAnimator (clears
// runningAnimator), 4 material LinearIndeterminateContiguousAnimatorDelegate (next indicator
// colour per repeat), 5 material SideSheetBehavior and 15 BottomSheetBehavior (setStateInternal
// STATE_HIDDEN after the hide animation, viewRef relayout), 6 androidx.transition Transition
// (end() and detach), 9 androidx.vectordrawable AnimatedVectorDrawableCompat (Animatable2Compat
// callbacks on a copy of mAnimationCallbacks), 10 material DropdownMenuEndIconDelegate (after the
// fade-out: refreshIconState() and start fadeInAnim), 11 material ExpandableTransformationBehavior
// (currentAnimation = null), 12 androidx.core-ktx Animator.doOnEnd, 13 appcompat
// ActionBarOverlayLayout (mCurrentActionBarTopAnimator/mAnimatingForFling reset), 14 material
// HideBottomViewOnScrollBehavior (currentAnimator = null). Kinds 1, 3, 7 and 8 are app code and
// stay in AnimationCallbackListener.
class AnimationCallbackListenerLibraryPart(val kind: Int, val target: Any) : AnimatorListenerAdapter() {

    /**
     * Kinds without a branch fall to AnimatorListenerAdapter, whose callbacks do nothing, so only
     * the listed kinds react to each event.
     */
    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            // The target is cast on every call; a kind paired with the wrong target type fails
            // here with ClassCastException.
            0 -> (target as MotionHandler).onStart(animation)
            9 -> notifyListeners(target as AnimatedSequence) { sequence, listener -> listener.onStart(sequence) }
            // Kind 12 acts only at end, where the action is invoked.
            12 -> return
            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            // Android calls onAnimationEnd after onAnimationCancel, so a cancelled kind 0
            // animation reaches both onCancel and onEnd.
            0 -> (target as MotionHandler).onCancel()
            // Cancel and end apply the same reset, so the state is cleared however the animation
            // stops.
            13 -> {
                val layout = target as ActionBarOverlayLayout
                layout.K_3 = null
                layout.x = false
            }
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> (target as MotionHandler).onEnd()
            2 -> {
                // A cancelled animator also reaches this branch, because the end callback follows
                // the cancel.
                val adapter = target as MultiRoleAdapter
                // Only clear the field if it still holds this animator. A newer one started since
                // must not be dropped.
                if ((adapter.secondary as ValueAnimator?) === animation) {
                    adapter.secondary = null
                }
            }
            5 -> {
                val behavior = target as SideSheetBehavior<*>
                behavior.x(5)
                // The layout request happens only while the referenced view is still reachable.
                if (behavior.p?.get() != null) (behavior.p!!.get() as View).requestLayout()
            }
            6 -> {
                (target as ViewTransition).end()
                // Detaches itself so that a reused animator does not end the transition again.
                animation.removeListener(this)
            }
            // End takes its own snapshot of the listeners, so a listener removed during start no
            // longer receives end.
            9 -> notifyListeners(target as AnimatedSequence) { sequence, listener -> listener.onEnd(sequence) }
            // Restarting on every end makes the animation loop indefinitely.
            10 -> (target as LoopingAnimation).also { it.prepare(); it.animator.start() }
            11 -> (target as ExpandableTransformationBehavior).b = null
            12 -> (target as AnimatorAction).invoke(animation)
            13 -> {
                val layout = target as ActionBarOverlayLayout
                layout.K_3 = null
                layout.x = false
            }
            14 -> (target as HideBottomViewOnScrollBehavior<*>).i = null
            15 -> {
                val behavior = target as BottomSheetBehavior<*>
                // Kind 15 follows kind 5 for the bottom sheet, with STATE_HIDDEN as the argument.
                behavior.J(BottomSheetBehavior.STATE_HIDDEN)
                // Same as kind 5: the view is laid out again only if it is still reachable.
                if (behavior.U_3?.get() != null) (behavior.U_3!!.get() as View).requestLayout()
            }
            else -> super.onAnimationEnd(animation)
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (kind) {
            4 -> {
                super.onAnimationRepeat(animation)
                // An empty colour list makes the modulo below throw ArithmeticException.
                val helper = target as IndicatorAnimatorDelegate
                // Cycles through the colours once per repeat. With 3 colours the index goes 0, 1,
                // 2, 0.
                helper.colorIndex = (helper.colorIndex + 1) % helper.spec.colors.size
                helper.colorDirty = true
            }
            else -> super.onAnimationRepeat(animation)
        }
    }

    /**
     * Being inline, the loop is copied into each caller; crossinline keeps the action from making
     * a non-local return out of the callback.
     */
    private inline fun notifyListeners(target: AnimatedSequence, crossinline action: (AnimatedSequence, SequenceListener) -> Unit) {
        // Iterating a copy lets listeners add or remove listeners during the callback without
        // disturbing the loop.
        val listeners = ArrayList(target.listeners)
        for (listener in listeners) {
            action(target, listener)
        }
    }
}
