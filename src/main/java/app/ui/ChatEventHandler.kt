/*
 * Serves as one shared observer callback for a chat screen, where the caseIndex fixed at
 * construction decides how each incoming value is cast and handled: message pages, picked
 * attachments, realtime server events, thread and dialog loads, rating status, voice messages,
 * lock and unlock results, and participants. Each branch casts value without a check, so an
 * instance must only receive the type its index expects. Branches read and write the fragment's
 * binding, its view model LiveData and the shared AppConstants.currentThreadId, which the
 * thread-load branch sets and the thread.archived event compares against. Loading and Error states
 * mostly toggle the progress dialog or the list's loading and error views.
 */
package app.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import ui.binding.FragmentShowChatBinding
import app.dispatch.AppDispatchers
import app.event.Error
import app.event.Loading
import app.event.Resource
import app.event.Success
import app.items.MessageItem
import app.misc.AppConstants
import app.realtime.ServerEvent
import app.util2.SnackbarFactory
import ui.messagelist.MessageListItemWrapper
import com.google.gson.j_2
import io.getstream.chat.android.models.Attachment
import ir.soldevia.hami.MyApp
import ir.soldevia.hami.R
import ir.soldevia.hami.fragment.ShowChatFragment
import ir.soldevia.hami.model.ChatDialog
import ir.soldevia.hami.model.ChatMessage
import ir.soldevia.hami.model.ChatMessageContainer
import ir.soldevia.hami.model.Empty
import ir.soldevia.hami.model.ParticipantContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * Indexes 0 to 8 each have their own branch, and every other value, negative ones included, is
 * handled as a participants result.
 */
class ChatEventHandler(
    val fragment: ShowChatFragment, val caseIndex: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (caseIndex) {
            0 -> {
                // Message page
                val it = value as Resource<ChatMessageContainer>
                val binding = this.fragment.binding as FragmentShowChatBinding
                // While loading, the load-more flag is always true. Otherwise it is the payload's
                // paginate.finalPage, falling back to false when the payload or paginate is null.
                // For example, a Success page with finalPage true gives true, and an Error with no
                // payload gives false.
                val meta = if (it is Loading) true else (it.payload as ChatMessageContainer?)?.paginate?.finalPage ?: false
                binding.messageList.setLoadingMore(meta)
                
                // Only a Success with non-null data updates the list. Each message is wrapped with
                // isMine true when its owner id equals the current user's id converted to a
                // string.
                if (it is Success) {
                    (it.payload as ChatMessageContainer?)?.data?.let { data ->
                        val binding1 = this.fragment.binding as FragmentShowChatBinding
                        
                        // Map messages to list items
                        val messageItemList = data.map { message ->
                            MessageItem(
                                message = message.get(),
                                isMine = message.owner.id == this.fragment.currentUser.id.toString()
                            )
                        }
                        
                        val messageListItemWrapper = MessageListItemWrapper(
                            messageItemList, false, false, false, true, null
                        )
                        
                        // Update message list
                        val messageList = binding1.messageList
                        // Display is launched on the main dispatcher in a standalone
                        // CoroutineScope, not in the fragment's lifecycleScope that the scroll
                        // below uses.
                        CoroutineScope(AppDispatchers.main).launch {
                            messageList.displayNewMessages(messageListItemWrapper)
                        }
                        
                        // Check if last message is mine
                        val lastMessage = data.lastOrNull()
                        // The list scrolls only when the newest message of the page was sent by
                        // the current user. An empty page gives a null owner id, so it never
                        // scrolls.
                        if (lastMessage?.owner?.id == this.fragment.currentUser.id.toString()) {
                            this.fragment.lifecycleScope.launch {
                                this@ChatEventHandler.fragment.scrollToLastMessage()
                            }
                        }
                    }
                }
            }
            1 -> {
                // Selected attachments
                val list = value as List<Attachment>
                // When any attachment has type "video", only a toast is shown and nothing is added
                // or sent. Otherwise the attachments go to the composer view model and the
                // composer's send handler is invoked at once.
                if (list.isNotEmpty()) {
                    // Check if any video
                    val isVideo = list.any { it.type == "video" }
                    if (isVideo) {
                        MyApp.showToast(R.string.max_video_size)
                    } else {
                        this.fragment.composerViewModel.addAttachments(list)
                        (this.fragment.binding as FragmentShowChatBinding).messageComposer.sendMessageButtonClickListener.invoke()
                    }
                } else {
                    // An empty selection takes the same add-and-send path as a selection without
                    // video.
                    this.fragment.composerViewModel.addAttachments(list)
                    (this.fragment.binding as FragmentShowChatBinding).messageComposer.sendMessageButtonClickListener.invoke()
                }
            }
            2 -> {
                // Realtime server events
                val serverEvent = value as ServerEvent?
                if (serverEvent != null) {
                    // A null event, or one whose name is not listed below, is dropped with no
                    // action.
                    when (serverEvent.eventName) {
                        "message.edited" -> {
                            try {
                                // The event's data string goes through j_2().b, and the result is
                                // cast to ChatMessage and handed to updateMessage, replacing the
                                // stored copy.
                                val chatMessage = j_2().b(ChatMessage::class.java, serverEvent.data) as ChatMessage
                                this.fragment.viewModel.updateMessage(chatMessage)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                        "message.archived" -> {
                            try {
                                val json = JSONObject(serverEvent.data)
                                // getString throws JSONException when message_id is absent, and in
                                // that case nothing is removed.
                                val messageId = json.getString("message_id")
                                this.fragment.viewModel.removeMessage(messageId)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                        "thread.archived" -> {
                            try {
                                val json = JSONObject(serverEvent.data)
                                val threadId = json.getString("thread_id")
                                // Input is disabled only when the archived thread is the one
                                // currently open, as recorded by the thread-load branch (caseIndex
                                // 3). Parse errors are ignored without logging.
                                if (AppConstants.currentThreadId == threadId) {
                                    this.fragment.setInputEnabled(false)
                                }
                            } catch (_: JSONException) {
                            }
                        }
                        "client-typing" -> {
                            // Typing events are ignored
                        }
                        "client-read" -> {
                            try {
                                val json = JSONObject(serverEvent.data)
                                val threadId = json.getString("thread_id")
                                val lastRead = json.getString("last_read")
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }
                        "permissions.updated" -> {
                            try {
                                this.fragment.viewModel.refreshChat(false)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
            3 -> {
                // Thread dialog
                val resource = value as Resource<ChatDialog>
                when {
                    // On Success the thread id is stored in AppConstants before loadChannel and
                    // loadMessages run, so later thread.archived events can be matched against it.
                    // A Success with a null payload only dismisses the dialog.
                    resource is Success -> {
                        this.fragment.progressDialog.dismiss()
                        resource.payload?.let { resource1 ->
                            AppConstants.currentThreadId = resource1.id
                            this.fragment.loadChannel()
                            this.fragment.loadMessages()
                        }
                    }
                    resource is Error -> {
                        this.fragment.progressDialog.dismiss()
                        val message = resource.tag
                        // The error tag is shown in a snackbar only when it is non-empty.
                        // Otherwise the dialog simply closes with no message.
                        if (!message.isNullOrEmpty()) {
                            SnackbarFactory.make(
                                this.fragment.requireView(),
                                message,
                                0
                            ).show()
                        }
                    }
                    else -> {
                        // Any state other than Success or Error, such as Loading, shows the
                        // progress dialog.
                        this.fragment.progressDialog.show()
                    }
                }
            }
            4 -> {
                // Chat dialog with its messages and participants
                val resource = value as Resource<ChatDialog>
                when {
                    resource is Success -> {
                        resource.payload?.let { resource1 ->
                            // Set channel on MessageListView
                            val binding = this.fragment.binding as FragmentShowChatBinding
                            // The channel built from the dialog is assigned to the message list
                            // before v() is called on it.
                            val channel = resource1.get()
                            val messageList = binding.messageList
                            messageList.B0 = channel
                            messageList.v()
                            
                            (this.fragment.binding as FragmentShowChatBinding).messageList.loadingViewContainer.visibility = View.GONE
                            
                            // Non-empty initial messages lead to t() on the list. An empty or
                            // missing list shows the empty-state view instead.
                            val data = resource1.resources?.messages?.data
                            if (!data.isNullOrEmpty()) {
                                (this.fragment.binding as FragmentShowChatBinding).messageList.t()
                            } else {
                                (this.fragment.binding as FragmentShowChatBinding).messageList.emptyStateViewContainer.visibility = View.VISIBLE
                            }
                            
                            this.fragment.setupToolbar()
                            // The options menu is rebuilt so it can reflect the newly loaded
                            // dialog, and the dialog is then stored in the view model.
                            this.fragment.requireActivity().invalidateOptionsMenu()
                            this.fragment.viewModel.setChatDialog(resource1)
                            
                            // Merge the dialog's messages into the loaded ones
                            val viewModel = this.fragment.viewModel
                            val newMessages = resource1.resources?.messages?.data ?: emptyList()
                            val messagesLiveData = viewModel.messagesLiveData
                            var messages: ChatMessageContainer? = null
                            // When no message page is loaded yet, the messages inside
                            // threadLiveData's dialog are republished as they are. Otherwise the
                            // dialog's messages are appended after the current page, and a copy of
                            // the current container is made with the merged list.
                            val current = messagesLiveData.value as Resource<ChatMessageContainer>?
                            if (current?.payload == null) {
                                messages = (viewModel.threadLiveData.value as Resource<ChatDialog>?)?.payload?.resources?.messages
                            } else {
                                val currentData = (messagesLiveData.value as Resource<ChatMessageContainer>?)?.payload?.data
                                if (currentData != null) {
                                    val list = currentData.toMutableList()
                                    // Example: 20 loaded messages plus 5 from the dialog give a
                                    // list of 25, current ones first, with no duplicate removal.
                                    list.addAll(newMessages)
                                    val latest = (messagesLiveData.value as Resource<ChatMessageContainer>?)?.payload
                                    if (latest != null) {
                                        messages = latest.copy(list)
                                    }
                                }
                            }
                            // The container is republished as a Success only when one could be
                            // built. If neither source had messages, the LiveData is left as it
                            // was.
                            if (messages != null) {
                                messagesLiveData.j(Success(2, messages))
                            }
                            
                            // Publish participants
                            resource1.resources?.participants?.let { participants ->
                                this.fragment.viewModel.participantsLiveData.j(Success(2, participants))
                            }
                        }
                    }
                    resource is Error -> {
                        (this.fragment.binding as FragmentShowChatBinding).messageList.loadingViewContainer.visibility = View.GONE
                        // The loading view is hidden in every Error case, but the full error
                        // layout appears only when w() returns false.
                        if (!(this.fragment.binding as FragmentShowChatBinding).messageList.w()) {
                            (this.fragment.binding as FragmentShowChatBinding).layoutError.container.visibility = View.VISIBLE
                        }
                    }
                    else -> {
                        (this.fragment.binding as FragmentShowChatBinding).layoutError.container.visibility = View.GONE
                        (this.fragment.binding as FragmentShowChatBinding).messageList.t()
                        (this.fragment.binding as FragmentShowChatBinding).messageList.loadingViewContainer.visibility = View.VISIBLE
                    }
                }
            }
            5 -> {
                // Rating status
                val resource = value as Resource<Empty>
                // The rate button is made visible only when a Success payload reports status
                // false. This branch never hides it.
                if (resource is Success) {
                    resource.payload?.let { empty ->
                        if (!empty.status) {
                            (this.fragment.binding as FragmentShowChatBinding).btnRate.visibility = View.VISIBLE
                        }
                    }
                }
            }
            6 -> {
                // Voice message
                val resource = value as Resource<ChatMessage>
                if (resource is Success) {
                    // On Success the voice-message LiveData is cleared with null before the
                    // payload is checked. The returned message replaces its list entry only when
                    // it carries a non-empty audio value.
                    this.fragment.viewModel.voiceMessageLiveData.j(null)
                    resource.payload?.let { message ->
                        val audio = message.audio
                        if (!audio.isNullOrEmpty()) {
                            this.fragment.viewModel.updateMessage(message)
                        }
                    }
                }
            }
            7 -> {
                // Lock chat
                val resource = value as Resource<*>
                when {
                    // Locking sets locked on the cached dialog payload in place, without
                    // publishing a new value, so dialogLiveData observers are not notified. The
                    // participants branch later reads this flag to keep input disabled. The menu
                    // is rebuilt, input disabled, the rate button shown and onChatLocked called.
                    resource is Success -> {
                        this.fragment.progressDialog.dismiss()
                        val dialog = this.fragment.viewModel.dialogLiveData.value as Resource<ChatDialog>?
                        dialog?.payload?.apply { locked = true }
                        this.fragment.requireActivity().invalidateOptionsMenu()
                        this.fragment.setInputEnabled(false)
                        (this.fragment.binding as FragmentShowChatBinding).btnRate.visibility = View.VISIBLE
                        this.fragment.onChatLocked()
                    }
                    resource is Error -> {
                        this.fragment.progressDialog.dismiss()
                        MyApp.showToast(R.string.error_request)
                    }
                    // Result types other than Success, Error and Loading are ignored.
                    resource is Loading -> {
                        this.fragment.progressDialog.show()
                    }
                }
            }
            8 -> {
                // Unlock chat
                val resource = value as Resource<*>
                when {
                    resource is Success -> {
                        this.fragment.progressDialog.dismiss()
                        // Unlike locking, a successful unlock reloads the whole chat through
                        // refreshChat(true) instead of editing the local state.
                        this.fragment.viewModel.refreshChat(true)
                    }
                    resource is Error -> {
                        this.fragment.progressDialog.dismiss()
                        MyApp.showToast(R.string.error_request)
                    }
                    resource is Loading -> {
                        this.fragment.progressDialog.show()
                    }
                }
            }
            else -> {
                // Participants
                val resource = value as Resource<ParticipantContainer>
                if (resource is Success) {
                    resource.payload?.let { container ->
                        if (container.data != null) {
                            val dialog = this.fragment.viewModel.dialogLiveData.value as Resource<ChatDialog>?
                            val chatDialog = dialog?.payload
                            // Input is enabled only when a dialog is loaded, it is not locked and
                            // the fragment has no restrictions. Example: an unlocked dialog with
                            // one restriction stays disabled, and a null dialog payload also
                            // disables input.
                            val enabled = chatDialog != null && !chatDialog.locked &&
                                this.fragment.restrictions.isEmpty()
                            this.fragment.setInputEnabled(enabled)
                        }
                    }
                }
            }
        }
    }
}
