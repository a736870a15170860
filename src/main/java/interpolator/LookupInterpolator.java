package interpolator;

import android.view.animation.Interpolator;

import com.google.android.material.animation.AnimationUtils;

/**
 * Maps animation progress in 0..1 to an output by linear interpolation between evenly spaced
 * samples in values, which subclasses supply.
 */
public abstract class LookupInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public LookupInterpolator(float[] values) {
        this.values = values;

        // step is the progress distance between neighbouring samples, so values needs at least two
        // entries.
        this.step = 1.0f / (values.length - 1);
    }

    @Override public final float getInterpolation(float v) {
        if (v >= 1.0f) { return 1.0f; }
        if (v <= 0.0f) { return 0.0f; }
        
        float[] values = this.values;
        // Example: with 5 values and v = 0.6, i = (int)(4 * 0.6) = 2, step is 0.25, and the
        // fraction is (0.6 - 0.5) / 0.25 = 0.4, giving lerp(values[2], values[3], 0.4). The min
        // keeps i + 1 within the array.
        int i = Math.min((int) ((values.length - 1) * v), values.length - 2);
        float j = this.step;

        return AnimationUtils.lerp(values[i], values[i + 1], (v - (i * j)) / j);
    }
}
