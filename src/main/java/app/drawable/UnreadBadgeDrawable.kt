package app.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import ir.soldevia.hami.R

/**
 * A filled dot in the top-right corner of its bounds, layered over an icon to mark unread
 * messages. The dot's diameter is a third of the smaller side of the bounds.
 */
class UnreadBadgeDrawable(context: Context) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.unread_badge)
        style = Paint.Style.FILL
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        // A sixth of the smaller side gives a diameter of a third: for 48x36 bounds the radius is
        // 6, centered 6 px in from the right and top edges.
        val radius = minOf(b.width(), b.height()) / 6f
        canvas.drawCircle(b.right - radius, b.top + radius, radius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        // invalidateSelf requests a redraw so the new alpha shows at once.
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * TRANSLUCENT because the dot leaves the rest of the bounds unpainted.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
