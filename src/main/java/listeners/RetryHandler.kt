package listeners

/** A screen or list that can repeat its last failed load. */
fun interface RetryHandler {
    fun onRetry()
}
