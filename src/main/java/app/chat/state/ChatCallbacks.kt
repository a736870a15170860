/*
 * Maps an integer index to an untyped listener that casts its argument and updates the state of a
 * ChatViewModel. The listeners toggle sending, forward a message, drop a selected attachment, seek
 * or pause recording playback, insert a mention or command, add attachments, create a poll or
 * replace the input text. Each lambda casts its argument to the type its index expects, so a
 * caller passing another type gets a ClassCastException. Any index outside 0 to 8 falls through to
 * the text-input listener.
 */
package app.chat.state

import app.recorder.RecorderState
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.models.Command
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.PollConfig
import io.getstream.chat.android.models.User
import timber.log.Timber

/**
 * Listeners handed out by [ChatViewModel], selected by index.
 */
internal object ChatCallbacks {
    fun listener(i: Int, viewModel: ChatViewModel): (Any?) -> Unit {
        return when (i) {
            0 -> { enabled ->
                viewModel.state.sendMessagesEnabled.value = enabled as Boolean
            }
            1 -> { message ->
                viewModel.handleMessage(message as Message)
            }
            2 -> { attachment ->
                // remove the attachment from the selection
                val state = viewModel.state
                state.selectedAttachments.value = state.selectedAttachments.value - attachment as Attachment
                // Validation is refreshed after the assignment so it sees the selection without
                // the removed attachment.
                state.refreshValidation()
            }
            3 -> { progress ->
                // seek the audio recording to the desired position
                val recorder = viewModel.state.recorder
                val recordingState = recorder.recordingState.value
                // Seeking is only accepted in the Overview state; any other state, or a missing
                // upload file, is only logged.
                if (recordingState !is RecorderState.Overview) {
                    Timber.d("[seekRecordingTo] rejected (state is not Overview)")
                } else {
                    val audioFile = recordingState.attachment.upload
                    if (audioFile == null) {
                        Timber.d("[seekRecordingTo] rejected (audioFile is null)")
                    } else {
                        // Progress is a fraction of the duration: with durationInMs 8000 and
                        // progress 0.25 the position is 2000 ms, and toInt truncates any fraction
                        // of a millisecond.
                        val positionInMs = (recordingState.durationInMs * (progress as Float)).toInt()
                        Timber.d("[seekRecordingTo] progress: $progress (${positionInMs}ms), state: $recordingState")
                        // The player is addressed by the audio file's hashCode, and the new
                        // playingProgress is stored so the state matches the seek.
                        recorder.player.seekTo(positionInMs, audioFile.hashCode())
                        recorder.setState(recordingState.copy(playingProgress = progress))
                    }
                }
            }
            4 -> { user ->
                // add user mention with the username
                with(viewModel) {
                    val mentionedUser = user as User
                    val name = mentionedUser.name
                    // An empty name falls back to the id, so a user with name "" and id "u1" is
                    // inserted as "@u1 ".
                    val mentionName = if (name.length == 0) mentionedUser.id else name
                    val text = state.input.value.text

                    // replace everything after the last '@' with the mention
                    state.setInput(text.substringBeforeLast("@", text) + "@" + mentionName + " ", InputSource.MENTION)
                    state.mentionedUsers.add(mentionedUser)
                }
            }
            5 -> { command ->
                // add the command to the state
                with(viewModel) {
                    val selectedCommand = command as Command
                    val commandName = selectedCommand.name

                    // The command replaces the whole input, so a command named "giphy" leaves only
                    // "/giphy ".
                    val newText = "/$commandName "
                    state.setInput(newText, InputSource.COMMAND)
                }
            }
            6 -> { files ->
                viewModel.addAttachments(files as List<Attachment>)
            }
            7 -> { progress ->
                // pause the audio recording playback
                progress as Float
                val recorder = viewModel.state.recorder
                val recordingState = recorder.recordingState.value
                if (recordingState !is RecorderState.Overview) {
                    Timber.d("[pauseRecording] rejected (state is not Overview)")
                } else {
                    Timber.d("[pauseRecording] state: $recordingState")
                    recorder.player.pause(recordingState.playingId)
                    recorder.setState(recordingState.copy(isPlaying = false))
                }
            }
            8 -> { pollConfig ->
                val config = pollConfig as PollConfig
                val state = viewModel.state
                val typeAndId = L6.a_2.a(state.channelId)
                val channelType = typeAndId.first
                // The first element of the pair is passed as the channel type and the second as
                // the channel id.
                val channelId = typeAndId.second
                // The enqueue callback is empty, so the outcome of poll creation is not handled
                // here.
                state.chatClient.createPoll(channelType, channelId, config).enqueue { }
            }
            else -> { newValue ->
                with(viewModel) {
                    with(state) {
                        val text = newValue as String
                        val currentText = input.value.text
                        // The input is only replaced when the text differs, so echoing the current
                        // text back neither emits a new value nor resets its source to TEXT.
                        if (currentText != text) {
                            input.value = InputValue(text, InputSource.TEXT)
                        }
                    }
                }
            }
        }
    }
}
