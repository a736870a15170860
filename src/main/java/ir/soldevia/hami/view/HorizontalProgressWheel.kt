package ir.soldevia.hami.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.scope.HorizontalWheelListener
import kotlin.math.abs
import kotlin.math.floor

/**
 * A ruler of short vertical ticks that scrolls sideways under the finger, with a taller middle
 * line marking the current value. Ticks fade out towards both ends. The offset is kept as a
 * total scroll distance in pixels; one degree of angle is one tick step.
 */
class HorizontalProgressWheel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val tickStep = 8f * density
    private val tickWidth = 2f * density
    private val tickHeight = 12f * density
    private val middleWidth = 3f * density
    private val middleHeight = 20f * density

    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        strokeWidth = tickWidth
        strokeCap = Paint.Cap.ROUND
    }
    private val middlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = middleWidth
        strokeCap = Paint.Cap.ROUND
    }

    private var listener: HorizontalWheelListener? = null
    private var totalScrollDistance = 0f
    private var lastTouchX = 0f
    private var scrolling = false

    fun setScrollingListener(scrollingListener: HorizontalWheelListener?) {
        listener = scrollingListener
    }

    fun setMiddleLineColor(color: Int) {
        middlePaint.color = color
        invalidate()
    }

    /** Puts the wheel at the offset of the given angle, one tick step per degree. */
    fun setAngle(angle: Float) {
        totalScrollDistance = angle * tickStep
        invalidate()
    }

    /** Sets the wheel's offset in pixels directly. */
    fun setScrollProgress(distance: Float) {
        totalScrollDistance = distance
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.x
                scrolling = false
                parent?.requestDisallowInterceptTouchEvent(true)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val delta = lastTouchX - event.x
                if (delta != 0f) {
                    if (!scrolling) {
                        scrolling = true
                        listener?.onScrollStart()
                    }
                    lastTouchX = event.x
                    totalScrollDistance -= delta
                    invalidate()
                    listener?.onScroll(-delta, totalScrollDistance)
                }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                if (scrolling) {
                    scrolling = false
                    listener?.onScrollEnd()
                } else if (event.actionMasked == MotionEvent.ACTION_UP) {
                    performClick()
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean = super.performClick()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = paddingLeft.toFloat()
        val right = (width - paddingRight).toFloat()
        if (right <= left) return
        val cx = (left + right) / 2f
        val cy = height / 2f
        val half = (right - left) / 2f
        // The tick nearest the left edge, shifted by the scroll offset modulo one step.
        val shift = totalScrollDistance - floor(totalScrollDistance / tickStep) * tickStep
        var x = left + shift
        while (x <= right) {
            // Ticks fade with their distance from the middle.
            val fade = 1f - abs(x - cx) / half
            tickPaint.alpha = (255 * fade.coerceIn(0f, 1f)).toInt()
            canvas.drawLine(x, cy - tickHeight / 2f, x, cy + tickHeight / 2f, tickPaint)
            x += tickStep
        }
        canvas.drawLine(cx, cy - middleHeight / 2f, cx, cy + middleHeight / 2f, middlePaint)
    }
}
