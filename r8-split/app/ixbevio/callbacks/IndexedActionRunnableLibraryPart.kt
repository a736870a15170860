package app.ixbevio.callbacks

import anim.ColorResetListener
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import animation.ValueUpdateListener
import audio.AudioFocusHolder
import bindings.StoryActivityBinding
import colors.ColorHelper
import com.google.android.material.sidesheet.SideSheetBehavior
import compat.ContextCompatHelper
import fonts.FontCallback
import highlight.HighlightViewHolder
import ir.soldevia.hami.activity.ShowStoryActivity

// Split off app.ixbevio.callbacks.IndexedActionRunnable (an R8 merge of small runnables).
// Left out of the build: these actions are library code the served libraries hold (media3
// ExoPlayer renderer events, ResourcesCompat font callbacks, SideSheetBehavior's private
// settling, Stream's message-list highlight of a scrolled-to message (action 4, posted by the
// left-out DispatchTask), audio-focus listener dispatch). Action 1 is app code and stays in
// IndexedActionRunnable; there its ShowStoryActivity.DEFAULT_POSITION.let { ... } wrapper (a
// class-initialisation artifact: ShowStoryActivity declares no DEFAULT_POSITION) is dropped.
class IndexedActionRunnableLibraryPart(val index: Int, val action: Int, val argument: Any?) : Runnable {
    // The flag is not used.
    constructor (argument: InternalPlayer?, index: Int, z: Boolean) : this(index, 0, argument)

    /**
     * The action decides both the type of argument and what index means for it.
     */
    override fun run() {
        when (action) {
            0 -> {
                val owner = argument as InternalPlayer
                val state = (owner.rendererHolders[index].renderer as ChatFlowStateHolder).state
                with(owner.eventCollector) {
                    sendEvent(currentEventTime(), 1033, SimpleEvent(14))
                }
            }
            2 -> {
                with(argument as FontCallback) {
                    onFailed(index)
                }
            }
            3 -> {
                // This does nothing when p holds no view.
                with(argument as SideSheetBehavior<View>) {
                    (p.get() as View?)?.let { z(it, index, false) }
                }
            }
            // Nothing happens when K returns null or the holder is not a HighlightViewHolder.
            4 -> {
                (argument as RecyclerView).K(index)?.let { holder ->
                    (holder as? HighlightViewHolder)?.let {
                        with(it.itemView) {
                            var startColor: Int = ContextCompatHelper.getColor(getContext(), 2131100882)
                            // The end colour is the start colour with alpha 0, so the fade changes
                            // only transparency, not hue.
                            var endColor: Int = ColorHelper.setAlpha(startColor, 0)
                            // Repeating the start colour holds it for about the first three
                            // quarters of the 3000 ms before fading to transparent.
                            ValueAnimator.ofObject(
                                ArgbEvaluator(),
                                startColor,
                                startColor,
                                startColor,
                                endColor
                            ).apply {
                                setDuration(3000L)
                                addUpdateListener(ValueUpdateListener(2, this@with))
                                // The listener gets endColor so the view can be set to the final
                                // transparent colour when the animation ends.
                                addListener(ColorResetListener(this@with, endColor))
                                start()
                                // The animator is stored on the holder so later code can reach the
                                // running animation.
                                it.highlightAnimator = this
                            }
                        }
                    }
                }
            }
            else -> {
                (argument as AudioFocusHolder).listener.onAudioFocusChange(index)
            }
        }
    }
}
