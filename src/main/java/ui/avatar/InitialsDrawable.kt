/*
 * Draws an avatar placeholder from the given initials. A base color is picked from a resource
 * array by hashing the initials, so the same initials get the same color. That color fills the
 * canvas as a diagonal gradient, and the initials are drawn centered on top in the given text
 * style. Alpha and color filter calls are ignored, and the drawable reports itself as translucent.
 */
package ui.avatar

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import colors.adjust
import ir.soldevia.hami.R
import kotlin.math.abs
import io.getstream.chat.android.ui.ChatUI
import io.getstream.chat.android.ui.font.TextStyle

class InitialsDrawable(
    private val context: Context,
    private val initials: String,
    private val style: TextStyle
) : Drawable() {

    override fun draw(canvas: Canvas) {
        // Draw gradient background
        val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
        // Uses the canvas size rather than the drawable's bounds, so the fill and the centering
        // cover the whole canvas.
        val w = canvas.width
        val h = canvas.height
        val colors = context.resources.getIntArray(R.array.initials_avatars)
        // For example, a hash of 7 with 5 colors in the array picks index 2.
        val baseColor = colors[abs(initials.hashCode()) % colors.size]
        // Runs from the top-left to the bottom-right corner, from the base color adjusted by 1.3
        // to the base color adjusted by 0.7. CLAMP repeats the end colors past the line.
        bgPaint.shader = LinearGradient(
            0f, 0f, w.toFloat(), h.toFloat(),
            baseColor.adjust(1.3f),
            baseColor.adjust(0.7f),
            Shader.TileMode.CLAMP
        )
        canvas.drawRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), bgPaint)

        // Draw initials text
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.FILL
        // Falls back to the default bold typeface when no font is found for the style.
        paint.typeface = ChatUI.fonts.getFont(style) ?: Typeface.DEFAULT_BOLD
        paint.textAlign = Paint.Align.CENTER
        paint.color = style.color
        paint.textSize = style.size.toFloat()
        val xPos = canvas.width / 2f
        // Ascent is negative and descent is positive, so subtracting their mean centers the glyphs
        // vertically. For example, with height 100, ascent -30 and descent 10, the baseline is 50
        // + 10 = 60.
        val yPos = canvas.height / 2f - ((paint.descent() + paint.ascent()) / 2f)
        canvas.drawText(initials, xPos, yPos, paint)
    }

    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
