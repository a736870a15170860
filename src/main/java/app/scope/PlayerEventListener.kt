package app.scope

import androidx.media3.common.Player
import ir.soldevia.hami.view.ExoPlayerRecyclerView

/**
 * Follows the feed player of [recyclerView]: the video surface shows once the video is ready, and
 * a finished video starts again from the beginning.
 */
class PlayerEventListener(private val recyclerView: ExoPlayerRecyclerView) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            // A surface not made yet is skipped; other states leave its alpha as it is.
            Player.STATE_READY -> recyclerView.videoSurfaceView?.alpha = 1f
            Player.STATE_ENDED -> {
                // Seeking to 0 and setting playWhenReady makes the video loop.
                recyclerView.player.seekTo(0)
                recyclerView.player.playWhenReady = true
            }
        }
    }
}
