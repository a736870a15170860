/*
 * Routes touch events to one of three handlers chosen by type, each treating binding as a
 * different object: a story fragment's layout helper, a tap debouncer, or an audio-record host.
 */
package app.ui

import android.view.MotionEvent
import android.view.View
import app.audio.RecordAudioHost
import app.gesture.TapDebouncer
import ir.soldevia.hami.fragment.ShowStoryFragment

class TouchDispatcher(private val type: Int, private val binding: Any) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return when (type) {
            // Returns true even when layoutHelper is null, so type 0 consumes every event.
            0 -> {
                (binding as ShowStoryFragment).layoutHelper?.handleTouchEvent(event!!)
                true
            }
            1 -> {
                val tapDebouncer = binding as TapDebouncer
                if (event!!.action == MotionEvent.ACTION_UP) {
                    val elapsed = System.currentTimeMillis() - tapDebouncer.lastTapTime
                    // The flag stays set only for a tap within 300 ms of the previous one
                    if (elapsed !in 0L..300L) {
                        tapDebouncer.isDoubleTap = false
                    }
                    // onTap runs before the flag is set to true, so it sees true only for a second
                    // tap within 300 ms; for example, taps at 1000 and 1250 ms give an elapsed
                    // time of 250.
                    tapDebouncer.onTap()
                    tapDebouncer.isDoubleTap = true
                    tapDebouncer.lastTapTime = System.currentTimeMillis()
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                false
            }
            else -> (binding as RecordAudioHost).recordAudioButtonTouchListener?.invoke(event!!) ?: false
        }
    }
}
