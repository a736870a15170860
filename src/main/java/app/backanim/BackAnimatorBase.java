/*
 * Base for view animators driven by back-gesture progress. It keeps the target view and, at
 * construction, resolves an interpolator and three durations from the view's theme. Where a theme
 * attribute is unset, the interpolator defaults to a path interpolator with control points (0,0)
 * and (0,1), and the durations default to 300, 150 and 100 ms.
 */
package app.backanim;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.google.android.material.motion.MotionUtils;

import androidx.activity.BackEventCompat;

public abstract class BackAnimatorBase {
    public final TimeInterpolator interpolator;
    public final View view;
    public final int enterDuration;
    public final int exitDuration;
    public final int fadeDuration;
    public BackEventCompat callback;

    public BackAnimatorBase(View view) {
        this.view = view;
        Context context = view.getContext();
        this.interpolator = MotionUtils.resolveThemeInterpolator(context, 2130969547, new PathInterpolator(0.0F, 0.0F, 0.0F, 1.0F));
        this.enterDuration = MotionUtils.resolveThemeDuration(context, 2130969530, 300);
        this.exitDuration = MotionUtils.resolveThemeDuration(context, 2130969535, 150);
        this.fadeDuration = MotionUtils.resolveThemeDuration(context, 2130969534, 100);
    }
}
