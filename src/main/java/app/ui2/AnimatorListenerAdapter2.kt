/*
 * Reacts to animation events in one of two ways, chosen by the `kind` fixed at construction and
 * applied in each callback's `when`. Kind 0 treats `target` as a `TouchHost`: when the animation
 * ends, the host is told and the animation is cancelled. Any other kind treats `target` as an
 * `InsLoadingView` and flips its `reverse` flag on every repeat. Start and cancel events do
 * nothing for either kind.
 */
package app.ui2

import android.animation.Animator
import ir.soldevia.hami.view.InsLoadingView

class AnimatorListenerAdapter2 : Animator.AnimatorListener {
    val kind: Int
    val target: Any

    constructor(kind: Int, target: Any) {
        this.kind = kind
        this.target = target
    }

    private fun noOpCancel(animation: Animator) {
    }

    private fun noOpRepeat(animation: Animator) {
    }

    private fun noOpStart(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            0 -> Unit
            else -> Unit
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                (target as TouchHost).onAnimationFinished()
                // This runs after the host's `onAnimationFinished`, so the host reacts before the
                // animator is cancelled.
                animation.cancel()
            }

            else -> Unit
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (kind) {
            0 -> Unit
            else -> {
                val view = target as InsLoadingView
                // Toggling on each repeat makes the flag alternate: false becomes true on the
                // first repeat and false again on the second.
                view.reverse = !view.reverse
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            0 -> Unit
            else -> Unit
        }
    }
}
