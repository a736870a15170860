package app.chat.state

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.chat.data.Repository2
import app.event.RefreshEvent
import app.event.Resource
import app.event.Success
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import com.pusher.client.Pusher
import com.pusher.client.channel.PresenceChannel
import com.pusher.client.channel.PrivateChannel
import com.pusher.client.channel.PusherEvent
import com.pusher.client.connection.ConnectionStateChange
import ir.soldevia.hami.model.ChatContainer
import ir.soldevia.hami.model.ChatDialog
import ir.soldevia.hami.model.ChatMessage
import ir.soldevia.hami.model.ChatMessageContainer
import ir.soldevia.hami.model.ParticipantContainer
import ir.soldevia.hami.model.User

class ChatViewModel(
    app: Application,
    val chatRepo: Repository2,
    val pusher: Pusher,
    val myUser: User,
) : BaseViewModel(app) {

    /**
     * Stays null until subscribe runs, which keeps that method from subscribing twice.
     */
    private var channel: PrivateChannel? = null
    private var channelBinding: PresenceChannel? = null

    private val _chats = MutableLiveData<Resource>()
    @JvmField
    val tag = "ChatViewModel"
    val chats: LiveData<Resource> = _chats
    private val _dialogs = MutableLiveData<Resource>()
    val dialogs: LiveData<Resource> = _dialogs
    private val _messagesLoading = MutableLiveData<Boolean>()
    val messagesLoading: LiveData<Boolean> = _messagesLoading
    /**
     * Public so the extension functions in this package can read the current list.
     */
    val _messages = MutableLiveData<Resource>()
    val messages: LiveData<Resource> = _messages
    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error
    val _refreshEvent = MutableLiveData<Resource>()
    val refreshEvent: LiveData<Resource> = _refreshEvent
    val _participants = MutableLiveData<Resource>()
    val participants: LiveData<Resource> = _participants
    val paging = MutableLiveData<ChatMessageContainer>()
    val typing = MutableLiveData<Boolean>()
    private val _typingUsers = MutableLiveData<Boolean>()
    val typingUsers: LiveData<Boolean> = _typingUsers
    private val _unreadCounts = MutableLiveData<Pair<Int, String?>?>()
    val unreadCounts: LiveData<Pair<Int, String?>?> = _unreadCounts
    val _blocked = MutableLiveData<ArrayList<String>>()
    val blocked: LiveData<ArrayList<String>> = _blocked
    private val _status = MutableLiveData<ConnectionStateChange>()
    val status: LiveData<ConnectionStateChange> = _status

    /** The last event that arrived on the user's private messenger channel. */
    val chatsData = MutableLiveData<PusherEvent>()

    /** The same states as [messages] and [dialogs], for the collectors that write them. */
    val messagesData: MutableLiveData<Resource> get() = _messages
    val dialogsData: MutableLiveData<Resource> get() = _dialogs

    /** Result of opening a private chat. */
    @JvmField
    val chatState = MutableLiveData<Resource>()

    /** Result of reloading one dialog, after it has replaced the dialog in [dialogs]. */
    @JvmField
    val dialogUpdateData = MutableLiveData<Resource>()

    /** Result of locking a thread. */
    @JvmField
    val typingUsersData = MutableLiveData<Resource>()

    /** Result of rating an inquiry thread. */
    @JvmField
    val blockedData = MutableLiveData<Resource>()

    /** Result of loading the inquiry request of a thread. */
    @JvmField
    val unreadData = MutableLiveData<Resource>()

    /** State of the start-up data request. */
    @JvmField
    val statusData = MutableLiveData<Resource>()

    /** Dialog loads whose errors are shown to the user. */
    @JvmField
    val errorData = MutableLiveData<Resource>()

    /**
     * New messages go to index 0, so the list is newest first; does nothing while messages are
     * unloaded.
     */
    fun addMessage(message: ChatMessage) {
        (_messages.value?.payload as ChatMessageContainer?)?.data?.toMutableList()?.also { list ->
            list.add(0, message)
            _messages.value = Success(
                0, (_messages.value?.payload as ChatMessageContainer?)?.copy(
                    data = list
                )!!
            )
        }
    }

    /**
     * Keeps every message whose id differs; an unknown id leaves the list unchanged but still
     * reposts it.
     */
    fun removeMessage(id: String) {
        (_messages.value?.payload as ChatMessageContainer?)?.let { container ->
            container.data.filter {
                it.id != id
            }.let {
                _messages.value = Success(
                    0, container.copy(
                        data = it
                    )
                )
            }
        }
    }

    // Flips the send permission of the last participant owned by the current user,
    // or with add set, of the last participant not owned by them.
    fun toggleSendMessages(add: Boolean) {
        // The toggle applies only when a matching participant exists; the list is reposted either
        // way.
        (_participants.value?.payload as ParticipantContainer?)?.data?.toMutableList()?.let { list ->
            list.indexOfLast {
                val chk = it.ownerId == myUser.id.toString()
                if (add) !chk else chk
            }.takeUnless {
                it == -1
            }?.let {
                // Mutates the participant object itself, which the previous list also holds.
                list[it].sendMessages = !list[it].sendMessages
            }
            _participants.value = (_participants.value?.payload as ParticipantContainer?)?.copy(
                data = list
            )?.let { Success(0, it) }
        }
        // Fired even when participants are unloaded, so observers refresh regardless.
        _refreshEvent.value = RefreshEvent()
    }

    fun updateDialog(chat: ChatDialog) {
        // An unmatched id leaves the list as it was; the dialogs are still reposted.
        (_dialogs.value?.payload as ChatContainer?)?.data?.let { data ->
            val list = data.toMutableList()
            list.indexOfFirst {
                it.id == chat.id
            }.takeUnless {
                it == -1
            }?.let {
                list[it] = chat
            }
            _dialogs.value = (_dialogs.value?.payload as ChatContainer?)?.copy(
                data = list
            )?.let { Success(0, it) }
        }
    }

    // A sent message replaces its local copy, which is keyed by the temporary id when there is one.
    fun updateMessage(message: ChatMessage) {
        (_messages.value?.payload as ChatMessageContainer?)?.data?.let { data ->
            val list = data.toMutableList()
            list.indexOfFirst {
                // A message without a temporary id matches on its own id.
                it.id == (message.temporaryId ?: message.id)
            }.takeUnless {
                it == -1
            }?.let {
                list[it] = message
            }
            _messages.value = (_messages.value?.payload as ChatMessageContainer?)?.copy(
                data = list
            )?.let { Success(0, it) }
        }
    }

    /**
     * Keeps every dialog whose id differs; an unknown id reposts an unchanged list.
     */
    fun removeDialog(id: String) {
        (_dialogs.value?.payload as ChatContainer?)?.let { container ->
            container.data.filter {
                it.id != id
            }.let {
                _dialogs.value = Success(
                    0, container.copy(
                        data = it
                    )
                )
            }
        }
    }

    fun subscribe() {
        if (channel == null) {
            // Binds the three event names to one listener on this user's private channel.
            channel = pusher.subscribePrivate(
                "private-messenger.user.${myUser.id}", ChatEventListener(
                    this
                ), "new.message", "permissions.updated", "message.archived"
            )
        }
    }

    private val _archivedDialogs = MutableLiveData<Resource>()

    /** The archived threads, kept apart from [dialogs] so the two lists never share data. */
    val archivedDialogs: LiveData<Resource> = _archivedDialogs

    /**
     * Loads a page of threads (GET messenger/threads with [query]: page, archived "1"/"0") into
     * [archivedDialogs] or [dialogs]: Loading first, then the Success(ChatContainer) or Error.
     */
    fun loadDialogs(query: Map<String, String>) {
        val target = if (query["archived"] == "1") _archivedDialogs else _dialogs
        target.value = app.event.Loading()
        viewModelScope.launch {
            target.value = chatRepo.requestWithErrorMapping(
                app.chat.flow2.ApiCall(chatRepo, query, 2)
            ) as Resource
        }
    }
}
