/*
 * A ValueAnimator loops a fraction from 0 to 1 every 1200 ms and invalidates on each frame, and
 * draw reads that fraction to size and fade the ring. Visibility changes start and stop the loop,
 * so the ring moves only while the drawable is shown.
 */
package overlay

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable

/**
 * A dot with a ring that keeps growing and fading out, marking a tooltip's anchor point.
 * [styleRes] is the overlay style of the tooltip (0 for the theme's defaults); its colour comes
 * from the theme's accent.
 */
class OverlayDrawable(context: Context, styleRes: Int) : Drawable(), Animatable {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var fraction = 0f
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1200L
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            fraction = it.animatedValue as Float
            invalidateSelf()
        }
    }
    private val size: Int

    init {
        // With styleRes 0 the theme's own accent is read; the fallback colour applies only when no
        // accent resolves.
        val array = context.theme.obtainStyledAttributes(styleRes, intArrayOf(android.R.attr.colorAccent))
        paint.color = array.getColor(0, 0xFF1E88E5.toInt())
        array.recycle()
        // Intrinsic size is 24 dp; at density 2.0 that is 48 px.
        size = (24 * context.resources.displayMetrics.density).toInt()
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        val cx = bounds.exactCenterX()
        val cy = bounds.exactCenterY()
        val radius = minOf(bounds.width(), bounds.height()) / 2f
        // Saved so the ring's temporary alpha does not carry over into the next dot, which is
        // drawn with the alpha given to setAlpha.
        val alpha = paint.alpha
        // Inner dot, then the ring at its current size and transparency.
        canvas.drawCircle(cx, cy, radius * 0.35f, paint)
        // At fraction 0.5 the ring has alpha 80 and a radius of 0.675 of the half-side; at 1 it
        // reaches the edge fully transparent.
        paint.alpha = ((1f - fraction) * 160).toInt()
        canvas.drawCircle(cx, cy, radius * (0.35f + 0.65f * fraction), paint)
        paint.alpha = alpha
    }

    override fun getIntrinsicWidth(): Int = size
    override fun getIntrinsicHeight(): Int = size

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        val changed = super.setVisible(visible, restart)
        if (visible) start() else stop()
        return changed
    }

    override fun start() {
        // The guard keeps a repeated start from resetting a running ring to its smallest size.
        if (!animator.isStarted) animator.start()
    }

    override fun stop() {
        animator.cancel()
    }

    override fun isRunning(): Boolean = animator.isRunning
}
