package app.misc

/**
 * Receives the gestures that SwipeGestureListener recognises on a story screen.
 */
interface GestureCallback {
    /**
     * A fling past the distance and speed limits: 1 up, 2 down, 3 right to left, 4 left to right.
     */
    fun onSwipe(direction: Int)

    /** A double tap; screens that do nothing on it (the story screens) keep this default. */
    fun onDoubleTap() {
    }
}
