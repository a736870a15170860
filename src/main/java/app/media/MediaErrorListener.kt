/*
 * Handles MediaPlayer errors for two kinds of user. A VideoPreviewFragment shows a short toast,
 * while a MediaController records the ERROR state and forwards the what and extra codes to its
 * listener.
 */
package app.media

import android.media.MediaPlayer
import android.view.View
import android.widget.Toast
import app.videoplayer.MediaController
import app.videoplayer.MediaState
import ir.soldevia.hami.R

class MediaErrorListener(
    val kind: Int,
    val target: Any
) : MediaPlayer.OnErrorListener {

    override fun onError(
        player: MediaPlayer?,
        what: Int,
        extra: Int
    ): Boolean {

        return when (kind) {

            0 -> {
                val fragment = target as VideoPreviewFragment

                Toast.makeText(
                    fragment.requireContext(),
                    fragment.requireContext().getString(R.string.video_error),
                    Toast.LENGTH_SHORT
                ).show()

                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // its completion listener.
                true
            }

            // Kind 1 (MediaController) is the last kind this listener serves.
            else -> {
                val controller = target as MediaController
                controller.state = MediaState.ERROR
                val listener = controller.listener
                if (listener != null) {
                    listener.invoke(what, extra)
                    true
                } else {
                    // With no listener the error is reported as unhandled, so MediaPlayer calls
                    // the completion listener; the ERROR state is set in both cases.
                    false
                }
            }

        }
    }
}
