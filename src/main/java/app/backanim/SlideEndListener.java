/*
 * When an animation ends, clears the view's horizontal translation and reapplies the slide at
 * progress 0 with the stored edge flag and gravity. With an interpolator that maps 0 to 0, this
 * puts every scale back to 1.
 */
package app.backanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class SlideEndListener extends AnimatorListenerAdapter {
    public final int gravity;
    public final SlideBackAnimator owner;
    public final boolean toLeft;

    public SlideEndListener(SlideBackAnimator owner, boolean toLeft, int gravity) {
        this.owner = owner;
        this.toLeft = toLeft;
        this.gravity = gravity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        owner.view.setTranslationX(0.0F);
        owner.applySlide(0.0F, this.toLeft, this.gravity);
    }
}
