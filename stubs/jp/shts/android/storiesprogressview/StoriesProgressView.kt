// Stand-in for jp.shts.android.storiesprogressview.StoriesProgressView of the StoriesProgressView
// library (not served by the registry): a row of progress bars, one per story, that fill one after
// the other over the story duration and can be paused, skipped forward and moved back.
//
// First-commit code that names its bar type ProgressBar2 means StoriesProgressView.PausableProgressBar.
package jp.shts.android.storiesprogressview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.Transformation
import android.widget.FrameLayout
import android.widget.LinearLayout

class StoriesProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    interface StoriesListener {
        /** The next story has started. */
        fun onNext()

        /** The view moved back to the previous story. */
        fun onPrev()

        /** The last story's bar has filled. */
        fun onComplete()
    }

    var storiesListener: StoriesListener? = null
        private set

    val progressBars: MutableList<PausableProgressBar> = ArrayList()

    /** Index of the story whose bar is filling; -1 before [startStories]. */
    var current: Int = -1

    var isComplete: Boolean = false
    var isSkipStart: Boolean = false
    var isReverseStart: Boolean = false

    private var storyDuration: Long = DEFAULT_DURATION_MILLIS

    private val gapPx = (GAP_DP * resources.displayMetrics.density).toInt().coerceAtLeast(1)

    init {
        orientation = HORIZONTAL
    }

    fun setStoriesListener(listener: StoriesListener?) {
        storiesListener = listener
    }

    /** Replaces the bars with [count] empty ones. */
    fun setStoriesCount(count: Int) {
        destroy()
        removeAllViews()
        progressBars.clear()
        current = -1
        isComplete = false
        for (i in 0 until count) {
            val bar = PausableProgressBar(context, this, i)
            bar.layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f).apply {
                if (i > 0) marginStart = gapPx
            }
            bar.duration = storyDuration
            progressBars.add(bar)
            addView(bar)
        }
    }

    /** How long each bar takes to fill, in milliseconds. */
    fun setStoryDuration(duration: Long) {
        storyDuration = duration
        for (bar in progressBars) bar.duration = duration
    }

    /** Shows the bars before [from] as filled and starts filling bar [from]. */
    @JvmOverloads
    fun startStories(from: Int = 0) {
        if (from !in progressBars.indices) return
        isComplete = false
        for (i in 0 until from) progressBars[i].showFilled()
        progressBars[from].start()
    }

    /** Fills the current bar at once and goes on with the next story. */
    fun skip() {
        if (isSkipStart || isReverseStart || isComplete || current < 0) return
        isSkipStart = true
        progressBars[current].finish()
    }

    /** Clears the current bar and goes back to the previous story (or restarts the first). */
    fun reverse() {
        if (isSkipStart || isReverseStart || isComplete || current < 0) return
        isReverseStart = true
        progressBars[current].finish()
    }

    fun pause() {
        if (current in progressBars.indices) progressBars[current].pauseProgress()
    }

    fun resume() {
        if (current in progressBars.indices) progressBars[current].resumeProgress()
    }

    /** Stops every bar; nothing is reported afterwards. */
    fun destroy() {
        for (bar in progressBars) bar.clear()
    }

    internal fun onBarStarted(index: Int) {
        current = index
    }

    /** Bar [index] has filled (or was finished early by [skip] or [reverse]). */
    internal fun onBarFinished(index: Int) {
        if (index != current) return
        if (isReverseStart) {
            storiesListener?.onPrev()
            val previous = current - 1
            if (previous >= 0) {
                progressBars[current].showEmpty()
                progressBars[previous].start()
            } else {
                progressBars[current].start()
            }
            isReverseStart = false
            return
        }
        val next = current + 1
        if (next < progressBars.size) {
            progressBars[current].showFilled()
            storiesListener?.onNext()
            progressBars[next].start()
        } else {
            progressBars[current].showFilled()
            isComplete = true
            storiesListener?.onComplete()
        }
        isSkipStart = false
    }

    /** One bar: a faint track with a bright part that grows from the start edge to full width. */
    class PausableProgressBar internal constructor(
        context: Context,
        private val owner: StoriesProgressView,
        private val index: Int,
    ) : FrameLayout(context) {

        /** The bright part that fills the bar. */
        val progressView: View = View(context).apply { setBackgroundColor(Color.WHITE) }

        /** The track behind it. */
        val trackView: View = View(context).apply { setBackgroundColor(TRACK_COLOR) }

        var duration: Long = DEFAULT_DURATION_MILLIS

        private var progressAnimation: PausableScaleAnimation? = null

        init {
            addView(trackView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            addView(progressView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            progressView.visibility = View.INVISIBLE
        }

        /** Starts filling from empty. */
        fun start() {
            clear()
            owner.onBarStarted(index)
            val animation = PausableScaleAnimation().apply {
                duration = this@PausableProgressBar.duration
                interpolator = LinearInterpolator()
                fillAfter = true
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                        progressView.visibility = View.VISIBLE
                    }

                    override fun onAnimationRepeat(animation: Animation) = Unit

                    override fun onAnimationEnd(animation: Animation) {
                        if (progressAnimation === animation) {
                            progressAnimation = null
                            owner.onBarFinished(index)
                        }
                    }
                })
            }
            progressAnimation = animation
            progressView.visibility = View.VISIBLE
            progressView.startAnimation(animation)
        }

        /** Ends the current fill at once, reporting it as finished. */
        fun finish() {
            val animation = progressAnimation ?: return
            progressAnimation = null
            animation.setAnimationListener(null)
            animation.cancel()
            progressView.clearAnimation()
            owner.onBarFinished(index)
        }

        fun pauseProgress() {
            progressAnimation?.pause()
        }

        fun resumeProgress() {
            progressAnimation?.resume()
        }

        /** Stops filling without reporting anything. */
        fun clear() {
            val animation = progressAnimation
            progressAnimation = null
            if (animation != null) {
                animation.setAnimationListener(null)
                animation.cancel()
            }
            progressView.clearAnimation()
        }

        fun showFilled() {
            clear()
            progressView.visibility = View.VISIBLE
        }

        fun showEmpty() {
            clear()
            progressView.visibility = View.INVISIBLE
        }
    }

    /** Grows its view's width from 0 to full, anchored at the left; can be held and let go. */
    private class PausableScaleAnimation : ScaleAnimation(0f, 1f, 1f, 1f, RELATIVE_TO_SELF, 0f, RELATIVE_TO_SELF, 0f) {
        private var elapsedAtPause = 0L
        private var pauseNoted = false
        private var paused = false

        override fun getTransformation(currentTime: Long, outTransformation: Transformation, scale: Float): Boolean {
            // While held, the start time moves along with the clock so the progress stays put. Before
            // its first frame the animation has no start time yet and nothing needs holding.
            if (paused && startTime != START_ON_FIRST_FRAME.toLong()) {
                if (!pauseNoted) {
                    elapsedAtPause = currentTime - startTime
                    pauseNoted = true
                }
                startTime = currentTime - elapsedAtPause
            }
            return super.getTransformation(currentTime, outTransformation, scale)
        }

        fun pause() {
            if (paused) return
            pauseNoted = false
            paused = true
        }

        fun resume() {
            paused = false
        }
    }

    private companion object {
        const val DEFAULT_DURATION_MILLIS = 2000L
        const val GAP_DP = 2f
        val TRACK_COLOR: Int = Color.argb(0x66, 0xFF, 0xFF, 0xFF)
    }
}
