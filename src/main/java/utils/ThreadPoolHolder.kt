package utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The app-wide pool for background image work; the photo editor (FilterActivity) shuts it down
 * when it closes.
 */
class ThreadPoolHolder {

    /**
     * A cached pool creates threads on demand and reuses idle ones.
     */
    val executor: ExecutorService? = Executors.newCachedThreadPool()

    /**
     * This starts as null, so whoever needs the pool must set it first.
     */
    companion object {
        @JvmStatic
        var instance: ThreadPoolHolder? = null
    }
}
