/*
 * Stretches or squeezes a view horizontally and shortens it vertically as back-gesture progress
 * grows, anchoring it at the edge given by gravity. Children are counter-scaled so their content
 * keeps close to its proportions. The theme interpolator shapes the progress, and sizes are read
 * on each call, so nothing changes before layout.
 */
package app.backanim;

import android.content.res.Resources;
import com.google.android.material.animation.AnimationUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

public final class SlideBackAnimator extends BackAnimatorBase {
    public final float horizontalStart;
    public final float horizontalEnd;
    public final float verticalOffset;

    public SlideBackAnimator(View view) {
        super(view);
        Resources resources = view.getResources();
        this.horizontalStart = resources.getDimension(2131165426);
        this.horizontalEnd = resources.getDimension(2131165425);
        this.verticalOffset = resources.getDimension(2131165427);
    }

    public final void applySlide(float backProgress, boolean isFirstEdge, int gravity) {
        float interp = interpolator.getInterpolation(backProgress);
        View view = this.view;
        // Resolves START and END through the layout direction (read through the view-compat helper
        // class), so right-to-left layouts pick the correct side.
        int absoluteGravity = Gravity.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(view));
        boolean isLeftGravity = (absoluteGravity & Gravity.LEFT) == Gravity.LEFT;
        // expanding is true when isFirstEdge equals isLeftGravity; a left-anchored view with
        // isFirstEdge false, for example, narrows.
        boolean expanding = isFirstEdge == isLeftGravity;
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        if (viewWidth > 0.0F && viewHeight > 0.0F) {
            float pushRatio = horizontalStart / viewWidth;
            float expandRatio = horizontalEnd / viewWidth;
            float vShiftRatio = verticalOffset / viewHeight;
            view.setPivotX(isLeftGravity ? 0.0F : viewWidth);
            // Width changes by at most horizontalEnd/width when expanding, or by
            // -horizontalStart/width otherwise: width 300, horizontalEnd 30 and full progress give
            // a shift of 0.1 and scaleX 1.1.
            float horizontalShift = AnimationUtils.lerp(0.0F, expanding ? expandRatio : -pushRatio, interp);
            float vTransXFactor = 1.0F + horizontalShift;
            view.setScaleX(vTransXFactor);
            float verticalShift = AnimationUtils.lerp(0.0F, vShiftRatio, interp);
            float vTransYFactor = 1.0F - verticalShift;
            view.setScaleY(vTransYFactor);
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View child = viewGroup.getChildAt(i);
                    float childPivotX;
                    if (isLeftGravity) {
                        // Both branches put the child's pivot at the parent edge opposite the
                        // parent's own pivot, in the child's coordinates: getRight minus getWidth
                        // is getLeft, so the left case equals viewWidth - getLeft.
                        childPivotX = (viewWidth - child.getRight()) + child.getWidth();
                    } else {
                        childPivotX = -child.getLeft();
                    }
                    child.setPivotX(childPivotX);
                    float scaleX = 1.0F;
                    child.setPivotY(-child.getTop());
                    if (expanding) {
                        scaleX = 1.0F - horizontalShift;
                    }
                    float scaleProportion = 1.0F;
                    if (vTransYFactor != 0.0F) {
                        // Continuing the example with height 600 and verticalOffset 30, the
                        // parent's scaleY is 0.95, the child's scaleX 0.9 and its scaleY
                        // 1.1/0.95*0.9, about 1.04, so the child's net scale is 0.99 on both axes.
                        scaleProportion = vTransXFactor / vTransYFactor * scaleX;
                    }
                    child.setScaleX(scaleX);
                    child.setScaleY(scaleProportion);
                }
            }
        }
    }
}
