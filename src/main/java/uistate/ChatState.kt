/*
 * Holds the message composer's state as an immutable value, so every change produces a new
 * instance. The companion copy lets Java code build the next state from an old one, choosing per
 * field whether the old value stays, without naming the Kotlin default arguments.
 */
package uistate

import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.models.Command
import io.getstream.chat.android.models.User
import model.ChannelInfo
import model.ChatMessageResult

/**
 * What the message composer shows. The updaters replace one field at a time through [copy] with a
 * mask, where a set bit keeps the current value of that field.
 */
data class ChatState(
    val inputText: String = "",
    val attachments: List<Attachment> = emptyList(),
    val action: ChatMessageResult? = null,
    val validationErrors: List<Any> = emptyList(),
    val mentionSuggestions: List<User> = emptyList(),
    val commandSuggestions: List<Command> = emptyList(),
    val linkPreviews: List<Any> = emptyList(),
    val coolDownTime: Int = 0,
    val messageMode: ChannelInfo = ChannelInfo(),
    val alsoSendToChannel: Boolean = false,
    val ownCapabilities: Set<String> = emptySet(),
    val hasCommands: Boolean = false,
    val currentUser: User? = null,
    val recording: RecordingState = RecordingState(),
    val pollsEnabled: Boolean = false,
) {
    companion object {
        /**
         * Copies [state]; bit i of [mask] (0 = [inputText] ... 14 = [pollsEnabled]) keeps the
         * current value of field i, a clear bit takes the value passed for it.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun copy(
            state: ChatState,
            inputText: String?,
            attachments: List<*>?,
            action: ChatMessageResult?,
            validationErrors: List<*>?,
            mentionSuggestions: List<*>?,
            commandSuggestions: List<*>?,
            linkPreviews: List<*>?,
            coolDownTime: Int,
            messageMode: ChannelInfo?,
            alsoSendToChannel: Boolean,
            ownCapabilities: Set<*>?,
            hasCommands: Boolean,
            currentUser: User?,
            recording: RecordingState?,
            pollsEnabled: Boolean,
            mask: Int,
        ): ChatState {
            // Tests one bit of mask. For example, mask 32766 (bits 1 to 14 set) keeps every field
            // except inputText, which then comes from the argument.
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            // When a bit is clear, inputText, messageMode and recording are forced non-null with
            // !!, and the list and set casts reject null, so null for any of them throws a
            // NullPointerException. The casts do not check element types, so a wrong element type
            // fails only when an element is read.
            return ChatState(
                inputText = if (keep(0)) state.inputText else inputText!!,
                attachments = if (keep(1)) state.attachments else attachments as List<Attachment>,
                action = if (keep(2)) state.action else action,
                validationErrors = if (keep(3)) state.validationErrors else validationErrors as List<Any>,
                mentionSuggestions = if (keep(4)) state.mentionSuggestions else mentionSuggestions as List<User>,
                commandSuggestions = if (keep(5)) state.commandSuggestions else commandSuggestions as List<Command>,
                linkPreviews = if (keep(6)) state.linkPreviews else linkPreviews as List<Any>,
                coolDownTime = if (keep(7)) state.coolDownTime else coolDownTime,
                messageMode = if (keep(8)) state.messageMode else messageMode!!,
                alsoSendToChannel = if (keep(9)) state.alsoSendToChannel else alsoSendToChannel,
                ownCapabilities = if (keep(10)) state.ownCapabilities else ownCapabilities as Set<String>,
                hasCommands = if (keep(11)) state.hasCommands else hasCommands,
                currentUser = if (keep(12)) state.currentUser else currentUser,
                recording = if (keep(13)) state.recording else recording!!,
                pollsEnabled = if (keep(14)) state.pollsEnabled else pollsEnabled,
            )
        }
    }
}
