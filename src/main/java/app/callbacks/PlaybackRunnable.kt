/*
 * A Runnable that asks the feed adapter's videoRecyclerView to run playVisibleItem(false, true);
 * both kinds make the same call.
 */
package app.callbacks

class PlaybackRunnable(
    val adapter: MediaFeedAdapter,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val player = adapter.videoRecyclerView
                player.playVisibleItem(false, true)
            }
            else -> {
                val player = adapter.videoRecyclerView
                player.playVisibleItem(false, true)
            }
        }
    }
}
