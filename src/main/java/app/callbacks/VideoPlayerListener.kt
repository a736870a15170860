/*
 * Attaches a VideoHolder's player view once the player for one list position is ready, fading it
 * in over the thumbnail and then hiding the thumbnail. When playback ends it seeks back to the
 * start, and when the video size changes it matches the player view's height to the thumbnail.
 */
package app.callbacks

import android.view.View
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer

class VideoPlayerListener(
    private val holder: VideoHolder,
    private val videoPosition: Int,
    private val player: ExoPlayer
) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            // ready
            3 -> {
                // A player that becomes ready after its position stopped being current attaches
                // nothing.
                if (holder.currentPosition == videoPosition) {
                    val item = holder.currentItem
                    if (item != null) {
                        val b = item.contentView
                        if (b != null && b.visibility == View.VISIBLE && !holder.isPlayerAdded) {
                            // Starting transparent keeps the thumbnail visible until the fade
                            // ends, and then DelayedViewAction with state 1 hides it.
                            holder.playerView!!.alpha = 0f
                            holder.playerContainer!!.addView(holder.playerView)
                            holder.isPlayerAdded = true
                            holder.playerView!!.animate()
                                .alpha(1f)
                                .withEndAction(DelayedViewAction(holder, 1))
                        }
                    }
                }
            }
            // ended: back to the start
            4 -> {
                player.seekTo(0L)
            }
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        holder.thumbnailImage?.let {
            val height = it.height
            // The thumbnail's current height is used, and before layout that height is 0.
            holder.playerView?.layoutParams?.height = height
        }
    }
}
