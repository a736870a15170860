package listeners

/** A screen or list that can repeat its last failed load. */
interface RetryHandler {
    fun onRetry()
}
