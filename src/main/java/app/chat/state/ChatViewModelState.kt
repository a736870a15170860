package app.chat.state

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.models.Command
import io.getstream.chat.android.models.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import model.ChatMessageResult
import uistate.ChatState
import java.util.regex.Pattern

/**
 * State holder of the message composer of one channel. The updaters of this package write single
 * fields of [state]; the send cooldown runs in [scope].
 */
class ChatViewModelState(
    val channelId: String,
    val chatClient: ChatClient,
) {
    /** Scope of the cooldown countdown and of the updaters started here. */
    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    @JvmField
    val state: MutableStateFlow<ChatState> = MutableStateFlow(ChatState())

    /** Voice recordings made so far, attached to the next message. */
    @JvmField
    val recordings: MutableStateFlow<List<Attachment>> = MutableStateFlow(emptyList())

    /** Limits of the text input, taken from the channel's config. */
    @JvmField
    val inputState: InputState = InputState()

    /** Slash commands the channel offers. */
    @JvmField
    var commands: List<Command> = emptyList()

    /** The running cooldown countdown, if any. */
    @JvmField
    var cooldownJob: Job? = null

    /** Whether the current user may send messages to the channel. */
    @JvmField
    val sendEnabled: StateFlow<Boolean> = state
        .map { it.ownCapabilities.contains(CAPABILITY_SEND_MESSAGE) }
        .stateIn(scope, SharingStarted.Eagerly, false)

    /** Whether the current user may skip the channel's slow mode, so no cooldown applies. */
    @JvmField
    val processing: StateFlow<Boolean> = state
        .map { it.ownCapabilities.contains(CAPABILITY_SKIP_SLOW_MODE) }
        .stateIn(scope, SharingStarted.Eagerly, false)

    init {
        @Suppress("UNCHECKED_CAST")
        chatClient.clientState.user
            .onEach(SetCurrentUserCoroutine(this, null) as suspend (User?) -> Unit)
            .launchIn(scope)
    }

    /** The action picked for an existing message (reply or edit), if any. */
    fun getSelectedReaction(): ChatMessageResult? = state.value.action

    class InputState {
        /** Longest text the channel accepts. */
        @JvmField
        var maxMessageLength: Int = Int.MAX_VALUE
    }

    companion object {
        private const val CAPABILITY_SEND_MESSAGE = "send-message"
        private const val CAPABILITY_SKIP_SLOW_MODE = "skip-slow-mode"

        /** Text that starts a slash command, like "/giphy". */
        @JvmField
        val pattern: Pattern = Pattern.compile("^/[a-z]*$")

        /** Shows [seconds] left before the next message may be sent; 0 ends the cooldown. */
        @JvmStatic
        fun setCooldownRemaining(owner: ChatViewModelState, seconds: Int) {
            owner.state.value = owner.state.value.copy(coolDownTime = seconds)
        }
    }
}
