package app.scope

/**
 * Told about drags on a HorizontalProgressWheel. delta is the distance of this move in pixels
 * (positive to the left) and totalDistance the wheel's offset summed over all moves.
 */
interface HorizontalWheelListener {
    fun onScrollStart()

    /**
     * delta covers this move only; totalDistance keeps adding up across moves.
     */
    fun onScroll(delta: Float, totalDistance: Float)

    fun onScrollEnd()
}
