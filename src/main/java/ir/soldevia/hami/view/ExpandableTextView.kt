package ir.soldevia.hami.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import ir.soldevia.hami.R

/**
 * A text block that shows at most [maxCollapsedLines] lines with a "more" toggle under it; a tap
 * on the text or the toggle animates the block open to its full height and back.
 *
 * The first TextView child declared in XML is used as the text; without one, a TextView is added.
 * marginBetweenTextAndBottom is the space under the text (the toggle and paddings), measured once
 * the collapsed layout is on screen.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    var textView: TextView? = null
    var marginBetweenTextAndBottom = 0

    /** Told each time the text is expanded or collapsed by a tap. */
    fun interface OnExpandStateChangeListener {
        fun onExpandStateChanged(textView: TextView, isExpanded: Boolean)
    }

    private var expandStateListener: OnExpandStateChangeListener? = null

    fun setOnExpandStateChangeListener(listener: OnExpandStateChangeListener?) {
        expandStateListener = listener
    }

    private var toggleView: TextView? = null
    private var maxCollapsedLines = 3
    private var collapsed = true
    /**
     * setText sets this so the next measure checks the line count again.
     */
    private var relayout = false
    /**
     * While true, taps on the toggle are ignored and children get no touches.
     */
    private var animating = false
    private var collapsedHeight = 0
    private var fullTextHeight = 0

    init {
        orientation = VERTICAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViews()
    }

    private fun findViews() {
        // Runs once: setText may call this before inflation finishes, and a second call must not
        // add another toggle.
        if (textView != null) return
        var text: TextView? = null
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is TextView) {
                text = child
                break
            }
        }
        if (text == null) {
            text = TextView(context)
            // Index 0 keeps the text above the toggle, which is appended last.
            addView(text, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        text.setOnClickListener(this)
        textView = text
        val toggle = TextView(context)
        toggle.gravity = Gravity.END
        toggle.setText(R.string.expandable_text_more)
        // The colour is copied once. Later changes to the text colour do not reach the toggle.
        toggle.setTextColor(text.currentTextColor)
        toggle.alpha = 0.6f
        toggle.visibility = GONE
        toggle.setOnClickListener(this)
        addView(toggle, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        toggleView = toggle
    }

    fun setText(text: CharSequence?) {
        findViews()
        relayout = true
        textView!!.text = text
        // Empty text hides the whole block. onMeasure skips GONE, so relayout stays set until the
        // block is visible again.
        visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
        requestLayout()
    }

    override fun onClick(v: View) {
        val toggle = toggleView ?: return
        // A hidden toggle means the text fits, so there is nothing to expand.
        if (toggle.visibility != VISIBLE || animating) return
        collapsed = !collapsed
        toggle.setText(if (collapsed) R.string.expandable_text_more else R.string.expandable_text_less)
        val text = textView!!
        val startHeight = height
        // Expanding targets the full text plus the space under it. Collapsing targets the measured
        // collapsed height.
        val endHeight = if (collapsed) collapsedHeight else fullTextHeight + marginBetweenTextAndBottom
        // The line cap is lifted before opening, so the growing height reveals lines. When
        // collapsing, the cap returns only at the end, so lines shrink by height first.
        if (!collapsed) text.maxLines = Int.MAX_VALUE
        animating = true
        val animator = ValueAnimator.ofInt(startHeight, endHeight)
        animator.duration = 300
        animator.addUpdateListener {
            val h = it.animatedValue as Int
            // The text's height follows the block minus the space under it, never below 0.
            text.maxHeight = (h - marginBetweenTextAndBottom).coerceAtLeast(0)
            layoutParams.height = h
            requestLayout()
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // At the end the height cap is dropped and wrap_content restored, so later text
                // changes size the block normally.
                text.maxHeight = Int.MAX_VALUE
                if (collapsed) text.maxLines = maxCollapsedLines
                layoutParams.height = LayoutParams.WRAP_CONTENT
                requestLayout()
                animating = false
                expandStateListener?.onExpandStateChanged(text, !collapsed)
            }
        })
        animator.start()
    }

    /** Children get no touches while the height animates. */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = animating

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val text = textView
        val toggle = toggleView
        // The ordinary measure runs unless the text changed since the last check.
        if (!relayout || visibility == GONE || text == null || toggle == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        relayout = false
        // Measure the whole text first to learn whether it needs the toggle at all.
        toggle.visibility = GONE
        text.maxLines = Int.MAX_VALUE
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Text of maxCollapsedLines lines or fewer keeps the toggle GONE and its full-height
        // measure.
        if (text.lineCount <= maxCollapsedLines) return
        fullTextHeight = text.layout.getLineTop(text.lineCount) + text.compoundPaddingTop + text.compoundPaddingBottom
        // An expanded block stays expanded when new text is set.
        if (collapsed) text.maxLines = maxCollapsedLines
        toggle.visibility = VISIBLE
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (collapsed) {
            // The space under the text is only known once the collapsed block is laid out.
            text.post { marginBetweenTextAndBottom = height - text.height }
            // The collapsed height comes from the second measure, which includes the toggle.
            collapsedHeight = measuredHeight
        }
    }
}
