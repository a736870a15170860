/*
 * Scales a view down when pressed and back up when released, and counts a release as a click only
 * if it lands near the press point. On ACTION_DOWN the press point is stored in the downX and
 * downY refs the caller supplies, so the later ACTION_UP can compare against it. Both ACTION_UP
 * and ACTION_CANCEL play the scale-up animator, but only ACTION_UP can lead to a click.
 */
package app.misc

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.view.MotionEvent
import android.view.View
import ir.soldevia.hami.R
import kotlin.jvm.internal.Ref
import kotlin.math.abs

class AnimatedClickListener(
    private val downX: Ref.FloatRef,
    private val downY: Ref.FloatRef,
    private val view: View,
    private val onClick: () -> Unit
) : View.OnTouchListener {

    override fun onTouch(touchedView: View?, event: MotionEvent): Boolean {
        when (event.action) {

            // Returning true here claims the gesture, which is what lets the later UP or CANCEL
            // event reach this listener.
            MotionEvent.ACTION_DOWN -> {
                downX.element = event.x
                downY.element = event.y
                val scaleDown = AnimatorInflater.loadAnimator(
                    view.context,
                    R.animator.scale_down
                ) as AnimatorSet
                scaleDown.setTarget(touchedView)
                scaleDown.start()
                return true
            }

            MotionEvent.ACTION_CANCEL -> {
                val scaleUp = AnimatorInflater.loadAnimator(
                    view.context,
                    R.animator.scale_up
                ) as AnimatorSet
                scaleUp.setTarget(touchedView)
                scaleUp.start()
                return true
            }

            MotionEvent.ACTION_UP -> {
                val scaleUp = AnimatorInflater.loadAnimator(
                    view.context,
                    R.animator.scale_up
                ) as AnimatorSet
                scaleUp.setTarget(touchedView)
                scaleUp.start()

                // For example, a press at (40, 40) and a release at (48, 52) give xDiff 8 and
                // yDiff 12, so there is no click.
                val xDiff = abs(event.x - downX.element)

                val yDiff = abs(event.y - downY.element)

                // a release close to the press point counts as a click
                if (xDiff < 10 && yDiff < 10) {
                    view.performClick()
                    onClick.invoke()
                }

                return true
            }

            else -> {
                return false
            }
        }
    }

}
