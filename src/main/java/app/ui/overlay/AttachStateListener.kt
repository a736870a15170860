/*
 * Attach-state listener whose behavior is fixed by a type code chosen through its secondary
 * constructors: type 0 passes attach and detach to the callbacks held in target and extra, and
 * type 1 sets the view's height from a player style once.
 */
package app.ui.overlay

import android.view.View
import android.view.View.OnAttachStateChangeListener
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.AudioRecordPlayerView
import ui.audioplayer.AudioRecordPlayerViewStyle

class AttachStateListener internal constructor(
        private val type: Int,
        var target: Any?,
        var extra: Any?
) : OnAttachStateChangeListener {
    private fun onAttach(v: View) {}
    override fun onViewAttachedToWindow(v: View) {
        when(type) {
            0 -> (target as AttachCallback?)?.invoke(v, this@AttachStateListener)
            1 -> {
                (target as AudioRecordPlayerView).removeOnAttachStateChangeListener(this@AttachStateListener)
                val params = v.layoutParams
                params.height = (extra as AudioRecordPlayerViewStyle).height
                v.layoutParams = params
            }
            else -> { }
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        when(type) {
            0 -> (extra as ((View, AttachStateListener) -> Unit)?)?.invoke(v, this@AttachStateListener)
            else  -> { }
        }
    }

    /**
     * target and extra are vars, so callers can supply the callbacks after construction.
     */
    internal constructor() : this(0, null, null)
    internal constructor(view: AudioRecordPlayerView, style: AudioRecordPlayerViewStyle) : this(1, view, style)
}
