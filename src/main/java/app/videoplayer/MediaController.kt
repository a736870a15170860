package app.videoplayer

import android.media.MediaPlayer
import app.media.MediaErrorListener
import app.media.MediaPreparedListener

/** Where a [MediaController]'s player stands. */
enum class MediaState {
    IDLE,
    PREPARED,
    ERROR,
}

/**
 * Wraps a [MediaPlayer] and tracks its [state]. [onPrepared] runs once the player is prepared;
 * [listener] gets the player's (what, extra) error codes.
 */
class MediaController(val player: MediaPlayer) {

    var state: MediaState = MediaState.IDLE

    var onPrepared: (() -> Unit)? = null

    var listener: ((Int, Int) -> Unit)? = null

    init {
        // MediaPlayer keeps one prepared and one error listener, so any listener set on the player
        // before is replaced here.
        player.setOnPreparedListener(MediaPreparedListener(1, this))
        player.setOnErrorListener(MediaErrorListener(1, this))
    }
}
