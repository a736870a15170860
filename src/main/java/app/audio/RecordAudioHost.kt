package app.audio

import android.view.MotionEvent

/** A screen with a hold-to-record audio button; the listener gets that button's touch events. */
interface RecordAudioHost {
    /**
     * Null when the screen has no record button listener to attach.
     */
    val recordAudioButtonTouchListener: ((MotionEvent) -> Boolean)?
}
