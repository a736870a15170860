/*
 * Shrinks a view as a back gesture progresses and builds an animator that restores it. applyScale
 * reads the view's size on each call. createStartAnimator eases the scales back to 1 with a
 * fast-out-slow-in curve rather than the theme interpolator.
 */
package app.backanim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import com.google.android.material.animation.AnimationUtils;
import android.view.View;
import android.view.ViewGroup;

public final class ScaleBackAnimator extends BackAnimatorBase {
    public final float travelX;
    public final float travelY;

    public ScaleBackAnimator(View view) {
        super(view);
        Resources resources = view.getResources();
        this.travelX = resources.getDimension(2131165421);
        this.travelY = resources.getDimension(2131165422);
    }

    public final AnimatorSet createStartAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        View view = this.view;
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0F);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0F);
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        // Direct children are reset too, undoing the vertical counter-scale that applyScale gives
        // them.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(child, View.SCALE_Y, 1.0F);
                animatorSet.playTogether(translationYAnimator);
            }
        }
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        return animatorSet;
    }

    public final void applyScale(float backProgress) {
        float interpolatedProgress = interpolator.getInterpolation(backProgress);
        View view = this.view;
        float width = view.getWidth();
        float height = view.getHeight();
        // A view not yet laid out has zero size and is left unchanged, which also avoids dividing
        // by zero.
        if (width > 0.0F && height > 0.0F) {
            float widthRatio = travelX / width;
            float heightRatio = travelY / height;
            // The shrink grows from 0 to travelX/width: with travelX 40, width 400 and
            // interpolated progress 0.5, the shrink is 0.05 and the view's scaleX 0.95.
            float scaleX = AnimationUtils.lerp(0.0F, widthRatio, interpolatedProgress);
            float scaleY = AnimationUtils.lerp(0.0F, heightRatio, interpolatedProgress);
            float onlyMainScaleX = 1.0F - scaleX;
            float onlyMainScaleY = 1.0F - scaleY;
            view.setScaleX(onlyMainScaleX);
            // A pivot at the bottom edge keeps that edge in place while the view shrinks
            // vertically.
            view.setPivotY(height);
            view.setScaleY(onlyMainScaleY);
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View child = viewGroup.getChildAt(i);
                    // The child's pivot sits at the parent's top edge, expressed in the child's
                    // own coordinates.
                    child.setPivotY(-child.getTop());
                    float childScaleY;
                    if (onlyMainScaleY != 0.0F) {
                        // Multiplied by the parent's scaleY, this gives children the parent's
                        // horizontal scale on both axes: with height 800, travelY 40 and the same
                        // progress, the parent's scaleY is 0.975 and the child's 0.95/0.975, for a
                        // net 0.95.
                        childScaleY = onlyMainScaleX / onlyMainScaleY;
                    } else {
                        childScaleY = 1.0F;
                    }
                    child.setScaleY(childScaleY);
                }
            }
        }
    }
}
