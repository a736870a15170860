package app.misc

/**
 * Receives the gestures that SwipeGestureListener recognises on a story screen.
 */
interface GestureCallback {
    /**
     * A fling past the distance and speed limits: 1 up, 2 down, 3 right to left, 4 left to right.
     */
    fun onSwipe(direction: Int)

    /** A double tap; the story screens leave it to the views under the finger. */
    fun onDoubleTap() {}
}
