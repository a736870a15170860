package overlay

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import app.ui.overlay.TooltipGravity

/**
 * Background of a tooltip's text: a rounded bubble, kept [padding] away from the side the
 * tooltip points from ([gravity]), with an arrow towards [arrowPoint] when one is set.
 * [scaledPadding] is the padding divided by [ratio] (the arrow's width-to-depth ratio).
 */
class TooltipTextDrawable(
    color: Int,
    private val cornerRadius: Float,
) : Drawable() {
    var gravity: TooltipGravity? = null
    var padding: Int = 0
    var scaledPadding: Int = 0
    /**
     * scaledPadding is not derived here and must be set together with padding. Example: padding 28
     * / 1.4 gives 20.
     */
    val ratio: Float = 1.4f
    var arrowPoint: PointF? = null

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val path = Path()
    private val rect = RectF()

    /** Rebuilds the bubble outline for [bounds] with the current gravity, padding and arrow. */
    fun updatePath(bounds: Rect) {
        // Starts from the full bounds each time, so repeated calls never shrink the bubble
        // further.
        rect.set(bounds)
        // The bubble leaves room for the arrow on the side facing the anchor.
        when (gravity) {
            // LEFT gravity leaves the gap on the right, the side the arrow points out of towards
            // the anchor.
            TooltipGravity.LEFT -> rect.right -= padding
            TooltipGravity.RIGHT -> rect.left += padding
            TooltipGravity.TOP -> rect.bottom -= padding
            TooltipGravity.BOTTOM -> rect.top += padding
            else -> {}
        }
        path.reset()
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
        val point = arrowPoint
        // No arrow without an arrow point or with zero padding. CENTER or null gravity also draw
        // none, leaving the bubble alone.
        if (point != null && padding > 0) {
            // The arrow's base is 2 × scaledPadding wide, e.g. 40 px for 20.
            val half = scaledPadding.toFloat()
            // The triangle runs from the point to the bubble edge. It goes into the same path, so
            // one fill draws bubble and arrow.
            path.moveTo(point.x, point.y)
            when (gravity) {
                TooltipGravity.LEFT -> {
                    path.lineTo(rect.right, point.y - half); path.lineTo(rect.right, point.y + half)
                }
                TooltipGravity.RIGHT -> {
                    path.lineTo(rect.left, point.y - half); path.lineTo(rect.left, point.y + half)
                }
                TooltipGravity.TOP -> {
                    path.lineTo(point.x - half, rect.bottom); path.lineTo(point.x + half, rect.bottom)
                }
                TooltipGravity.BOTTOM -> {
                    path.lineTo(point.x - half, rect.top); path.lineTo(point.x + half, rect.top)
                }
                else -> {}
            }
            path.close()
        }
    }

    /**
     * The path is rebuilt only here and in direct calls. Changing gravity, padding or arrowPoint
     * later needs an updatePath call.
     */
    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        updatePath(bounds)
    }

    override fun draw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }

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
}
