package app.media

import android.view.View
import android.widget.Toast
import io.getstream.chat.android.ui.feature.gallery.AttachmentMediaActivity
import ir.soldevia.hami.R

// Split off app.media.MediaErrorListener (an R8 merge of MediaPlayer error listeners). Left
// out of the build: this kind is the error listener of Stream's AttachmentMediaActivity from
// an older ui-components (VideoView-based); the served 7.11.0 activity plays with media3 and
// keeps its binding private. Kinds 0 and 1 are app code and stay in MediaErrorListener.
object MediaErrorListenerLibraryPart {
    fun onError(target: Any): Boolean {
        // A when on a constant that has only an else branch always runs that branch.
        return when (0) {
            else -> {
                val activity = target as AttachmentMediaActivity
                activity.binding.progressBar.visibility = View.GONE

                Toast.makeText(
                    activity,
                    R.string.stream_ui_message_list_video_error,
                    Toast.LENGTH_SHORT
                ).show()

                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // its completion listener.
                true
            }
        }
    }
}
