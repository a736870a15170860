/*
 * Reacts to MediaPlayer readiness for the same two kinds of user as MediaErrorListener. A
 * VideoPreviewFragment flags itself prepared and sets its overlay views. A MediaController records
 * PREPARED and runs its optional onPrepared callback.
 */
package app.media

import android.media.MediaPlayer
import android.view.View
import app.videoplayer.MediaController
import app.videoplayer.MediaState

class MediaPreparedListener(
    val kind: Int,
    val target: Any
) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(player: MediaPlayer?) {
        when (kind) {

            0 -> {
                val fragment = target as VideoPreviewFragment

                fragment.isPrepared = true

                // While the fragment is loading, all three views are hidden; otherwise
                // cardContainer and emptyView are shown, and contentView is hidden in both cases.
                if (fragment.isLoading) {
                    fragment.binding!!.cardContainer.visibility = View.GONE
                    fragment.binding!!.emptyView.visibility = View.GONE
                    fragment.binding!!.contentView.visibility = View.GONE
                } else {
                    fragment.binding!!.cardContainer.visibility = View.VISIBLE
                    fragment.binding!!.emptyView.visibility = View.VISIBLE
                    fragment.binding!!.contentView.visibility = View.GONE
                }
            }

            else -> {
                val controller = target as MediaController
                controller.state = MediaState.PREPARED
                // The state is set before the callback, so the callback already sees PREPARED.
                controller.onPrepared?.invoke()
            }
        }
    }
}
