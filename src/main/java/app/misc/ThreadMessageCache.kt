package app.misc

/**
 * The texts of the latest pushed chat messages, per thread id, while the app runs; the messaging
 * service keeps the last five of each thread and shows them as the lines of its notification.
 */
object ThreadMessageCache {

    /**
     * Kept only in memory, so it is empty again after the process restarts.
     */
    @JvmStatic
    val histories: HashMap<String, MutableList<String>> = HashMap()
}
