/*
 * An animator listener that hides the view at the end when mode is 1 and shows it at the start
 * when mode is 0; any other mode changes nothing.
 */
package app.misc

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ViewVisibilityAnimatorListener(
        private val view: View,
        private val mode: Int) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        if (mode == 1)
            view.visibility = View.GONE
        else
            super.onAnimationEnd(animation)
    }

    override fun onAnimationStart(animation: Animator) {
        if (mode == 0)
            view.visibility = View.VISIBLE
        else
            super.onAnimationStart(animation)
    }

}
