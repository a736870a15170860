package app.gesture

/** A view host that tells single taps from double taps by the time between them. */
interface TapDebouncer {
    /** Time of the last tap, in milliseconds. */
    var lastTapTime: Long

    /** Whether the next tap counts as the second of a double tap. */
    var isDoubleTap: Boolean

    /**
     * Called once per tap; the time since lastTapTime decides single or double.
     */
    fun onTap()
}
