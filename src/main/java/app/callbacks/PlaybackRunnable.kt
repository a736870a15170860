package app.callbacks

/**
 * Both kinds do the same thing: a posted call to update playback for the host's list.
 */
class PlaybackRunnable(
    val adapter: EditorHost,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val player = adapter.recyclerView
                player.updatePlayback(false, true)
            }
            else -> {
                val player = adapter.recyclerView
                player.updatePlayback(false, true)
            }
        }
    }
}
