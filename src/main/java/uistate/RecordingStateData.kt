package uistate

import io.getstream.chat.android.models.Attachment

/**
 * Recorder state that holds the recordings it produced, ready to be attached to the message.
 */
class RecordingStateData(@JvmField val items: List<Attachment>) : RecordingState() {
    /**
     * Lists the attachments themselves, so a log shows every recording this state holds.
     */
    override fun toString(): String = "RecordingStateData(items=$items)"
}
