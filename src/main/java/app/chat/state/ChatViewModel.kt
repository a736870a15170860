package app.chat.state

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.chat.data.Repository2
import app.event.RefreshEvent
import app.event.Resource
import app.event.Success
import app.event.Loading
import app.event.Error
import app.chat.data.LoadCollector
import app.chat.data.RequestCollector
import app.chat.data.RequestAltCollector
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.RequestBody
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
import ir.soldevia.hami.model.Participant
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

    override fun onCleared() {
        channel?.let { pusher.unsubscribe(it.name) }
        channel = null
        super.onCleared()
    }

    private val _archivedDialogs = MutableLiveData<Resource>()

    /** The archived threads, kept apart from [dialogs] so the two lists never share data. */
    val archivedDialogs: LiveData<Resource> = _archivedDialogs

    /**
     * Loads a page of threads (GET messenger/threads with [query]: page, archived "1"/"0") into
     * [archivedDialogs] or [dialogs]: Loading first, then the Success(ChatContainer) or Error. A
     * later page (a non-empty "page") is appended to the dialogs loaded before it.
     */
    fun loadDialogs(query: Map<String, String>) {
        val target = if (query["archived"] == "1") _archivedDialogs else _dialogs
        val loaded = if (query["page"].isNullOrEmpty()) null else target.value?.payload as? ChatContainer
        target.value = app.event.Loading()
        viewModelScope.launch {
            val result = chatRepo.requestWithErrorMapping(
                app.chat.flow2.ApiCall(chatRepo, query, 2)
            ) as Resource
            val page = result.payload as? ChatContainer
            target.value = if (loaded != null && result is Success && page != null) {
                val ids = loaded.data.map { it.id }.toSet()
                Success(0, ChatContainer(loaded.data + page.data.filter { it.id !in ids }, page.paginate))
            } else result
        }
    }

    /** The open conversation's thread (ChatDialog), as loaded by [loadThread]; read by the chat screen's menu. */
    val dialog = MutableLiveData<Resource>()

    /** Id of the open thread (set by [loadThread]); the page, send, delete and permission requests go to it. */
    var threadId: String = ""

    /** Result of the last message sent by [sendMessage] (the server's copy of the message). */
    val messageResult = MutableLiveData<Resource>()

    /**
     * Loads thread [threadId] (GET messenger/threads/{thread}/load). The thread carries the first
     * message page and the participants, which are published to [messages] and [participants] as
     * well, so the screen shows them without a second request.
     */
    fun loadThread(threadId: String) {
        this.threadId = threadId
        dialog.value = Loading()
        viewModelScope.launch {
            flow(LoadCollector(chatRepo, threadId)).flowOn(Dispatchers.IO).collect { value ->
                val resource = value as Resource
                val thread = resource.payload as ChatDialog?
                if (resource is Success && thread != null) {
                    thread.resources?.messages?.let { _messages.value = Success(0, it) }
                    thread.resources?.participants?.let { _participants.value = Success(0, it) }
                }
                dialog.value = resource
            }
        }
    }

    /**
     * Loads the older page [pageId] of the open thread (GET messenger/threads/{thread}/messages/page/{page})
     * and appends it after the loaded messages (the list is newest first); the page's meta replaces
     * the old one, so the next page id moves on and the final page stops paging.
     */
    fun loadNextPage(pageId: String) {
        if (_messagesLoading.value == true) return
        _messagesLoading.value = true
        viewModelScope.launch {
            flow(RequestCollector(chatRepo, threadId, pageId))
                .flowOn(Dispatchers.IO).collect { value ->
                    val page = (value as Resource).payload as ChatMessageContainer?
                    val current = _messages.value?.payload as ChatMessageContainer?
                    if (value is Success && page != null) {
                        val loaded = current?.data ?: emptyList()
                        val ids = loaded.map { it.id }.toSet()
                        _messages.value = Success(
                            0, ChatMessageContainer(loaded + page.data.filter { it.id !in ids }, page.paginate)
                        )
                    } else if (value is Error) {
                        _error.value = value.tag
                    }
                    _messagesLoading.value = false
                }
        }
    }

    /** Deletes message [messageId] of the open thread (DELETE messenger/threads/{thread}/messages/{message}); on success it leaves the list. */
    fun deleteMessage(messageId: String) {
        viewModelScope.launch {
            flow(RequestAltCollector(chatRepo, threadId, messageId))
                .flowOn(Dispatchers.IO).collect { value ->
                    if (value is Success) {
                        removeMessage(messageId)
                    } else if (value is Error) {
                        _error.value = value.tag
                    }
                }
        }
    }

    /**
     * Sends [body] to the open thread under [type] ("messages" for text; POST messenger/threads/{thread}/{type}).
     * The server's message replaces the local copy that carries the same temporary id.
     */
    fun sendMessage(type: String, body: RequestBody) {
        messageResult.value = Loading()
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                chatRepo.requestWithErrorMapping {
                    chatRepo.api.sendThreadMessage(threadId, type, body)
                }
            } as Resource
            (result.payload as ChatMessage?)?.let { if (result is Success) updateMessage(it) }
            messageResult.value = result
        }
    }

    /**
     * Sets the permissions of participant [participantId] of the open thread (POST
     * messenger/threads/{thread}/participants/{participant} with _method PUT in [body]); the
     * server's participant replaces the listed one.
     */
    fun updateParticipant(participantId: String, body: RequestBody) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                chatRepo.requestWithErrorMapping {
                    chatRepo.api.addParticipant(threadId, participantId, body)
                }
            } as Resource
            val participant = result.payload as Participant?
            val container = _participants.value?.payload as ParticipantContainer?
            if (result is Success && participant != null && container != null) {
                _participants.value = Success(
                    0, container.copy(data = container.data.map { if (it.id == participant.id) participant else it })
                )
            } else if (result is Error) {
                _error.value = result.tag
            }
        }
    }

    /** Result of rating an inquiry thread (the rating sheet observes it): [blockedData]. */
    val rateResult: MutableLiveData<Resource> get() = blockedData

    /** The rating result as the rating sheet clears it (a RefreshEvent) before and after observing. */
    val rateState: MutableLiveData<Resource> get() = blockedData

    /** Result of accepting an inquiry request (AcceptInquiryJob posts it): [blockedData]. */
    val done: LiveData<Resource> get() = blockedData

    /** The accept result as the request screen clears it (a RefreshEvent) when it closes. */
    val refreshShop: MutableLiveData<Resource> get() = blockedData

    /** The inquiry request of a thread that [status] loads: [unreadData]. */
    val shopUnreadCountLiveData: LiveData<Resource> get() = unreadData

    /** Loads the inquiry request of thread [threadId] (GET user/inquiry/{thread_id}/request) into [unreadData]. */
    fun status(threadId: String) {
        viewModelScope.launch {
            loadShopDetails(this@ChatViewModel, threadId)
        }
    }
}
