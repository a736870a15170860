package ir.soldevia.hami.fragment

import android.app.NotificationManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavArgsLazy
import app.chat.data.Repository
import app.chat.state.ChatViewModel
import app.chat.state.ProfileViewModel
import app.event.Error
import app.event.Loading
import app.event.Resource
import app.event.Success
import app.misc.AppConstants
import app.misc.InquiryKind
import app.ui.FragmentMenuProvider
import app.ui.InjectableFragmentBase
import app.ui.ShowChatFragmentArgs
import app.ui.ShowChatFragmentProvider
import app.ui.chatScrollJob
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem
import io.getstream.chat.android.ui.model.MessageListItemWrapper
import io.getstream.chat.android.ui.common.state.messages.list.NewMessageState
import ir.soldevia.hami.R
import ir.soldevia.hami.model.ChatDialog
import ir.soldevia.hami.model.ChatMessage
import ir.soldevia.hami.model.ChatMessageContainer
import ir.soldevia.hami.model.ChatUser
import ir.soldevia.hami.model.ParticipantContainer
import ir.soldevia.hami.model.User
import okhttp3.FormBody
import okhttp3.MultipartBody
import ui.binding.FragmentShowChatBinding
import java.util.Date
import java.util.UUID

/**
 * The conversation screen (nav destination fragment_conversation, args id and title): loads the
 * thread through [ChatViewModel.loadThread] (its first message page and participants come with
 * it; from a chat list's row, whose args name the other member, it looks the thread up first),
 * shows the messages in the message list, pages older ones in when the list reaches its top,
 * sends what the composer holds and deletes messages. Its menu (FragmentMenuProvider type 10)
 * offers answer/request/report while the thread is neither pending nor locked.
 */
class ShowChatFragment : InjectableFragmentBase(3) {

    /** Injected (InjectableFragmentBase slot 3). */
    lateinit var repository: Repository
    lateinit var currentUser: User
    lateinit var notificationManager: NotificationManager

    /** Shared with the host activity, like the chat list's threads. */
    val chatViewModel: ChatViewModel by createViewModelLazy(
        ChatViewModel::class,
        { ShowChatFragmentProvider(this, 0).invoke() as ViewModelStore },
        { ShowChatFragmentProvider(this, 1).invoke() as CreationExtras },
        { ShowChatFragmentProvider(this, 2).invoke() as ViewModelProvider.Factory },
    )

    /** The thread lookup of a profile's message button (GET user/thread/{id}), for a chat list's row. */
    val profileViewModel: ProfileViewModel by activityViewModels()

    /**
     * The arguments come from provider slot 3, not from this fragment's arguments directly.
     */
    val args: ShowChatFragmentArgs by NavArgsLazy(ShowChatFragmentArgs::class) {
        ShowChatFragmentProvider(this, 3).invoke() as Bundle
    }

    /** The composer's current text, kept from its text listener. */
    var inputText: String = ""

    private val chatBinding: FragmentShowChatBinding
        get() = binding as FragmentShowChatBinding

    fun chatViewModel(): ChatViewModel = chatViewModel

    fun currentUser(): User = currentUser

    /** The open thread, once loaded. */
    fun chatDialog(): ChatDialog? = (chatViewModel.dialog.value as Resource?)?.payload as ChatDialog?

    /**
     * Owner ids of the thread's members that may send messages (admins excluded). With none, the
     * menu offers "answer"; with one that is not the current user, "request".
     */
    fun memberIds(): List<String> =
        ((chatViewModel.participants.value as Resource?)?.payload as ParticipantContainer?)?.data
            ?.filter { !it.admin && it.sendMessages }
            ?.map { it.ownerId }
            ?: emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is the title from the args until the loaded thread supplies its own name.
        requireActivity().title = args.title
        // The menu is tied to the view's lifecycle and shows only while the screen is resumed.
        requireActivity().addMenuProvider(
            FragmentMenuProvider(this, 10), viewLifecycleOwner, Lifecycle.State.RESUMED
        )
        val messageList = chatBinding.messageList
        // The end region is the list's top, where older messages go.
        messageList.setEndRegionReachedHandler(MessageListView.EndRegionReachedHandler { loadOlderMessages() })
        messageList.setMessageDeleteHandler(MessageListView.MessageDeleteHandler { message ->
            chatViewModel.deleteMessage(message.id)
        })
        chatBinding.messageComposer.textInputChangeListener = { text ->
            inputText = text
            updateSendButton()
        }
        chatBinding.messageComposer.sendMessageButtonClickListener = { sendMessage() }
        chatBinding.layoutError.actionButton.setOnClickListener { loadThread() }

        chatViewModel.dialog.observe(viewLifecycleOwner) { showThread(it) }
        chatViewModel.messages.observe(viewLifecycleOwner) { showMessages(it) }
        chatViewModel.messagesLoading.observe(viewLifecycleOwner) { messageList.setLoadingMore(it) }
        // The participants decide both who may send and which menu items appear, so both refresh
        // on every update.
        chatViewModel.participants.observe(viewLifecycleOwner) {
            setInputEnabled(canSend())
            requireActivity().invalidateOptionsMenu()
        }
        chatViewModel.error.observe(viewLifecycleOwner) { message ->
            if (!message.isNullOrEmpty()) Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
        // Only a chat list's row passes secondJid. A found thread is opened by its id, while
        // loading and error states reuse the thread's spinner and error layout.
        if (arguments?.containsKey("secondJid") == true) profileViewModel.pageResult.observe(viewLifecycleOwner) {
            if (it is Success) openThread((it.payload as ChatDialog).id) else showThread(it)
        }
        loadThread()
    }

    /**
     * Loads the thread of the nav args (again on each new view, so it is current). A chat list's
     * row names the thread's other member instead (secondJid "user_<id>"): its thread is looked up
     * first and opened once found.
     */
    fun loadThread() {
        // The rest after "user_" must be an integer, because toInt throws NumberFormatException
        // otherwise.
        arguments?.getString("secondJid")?.let { return profileViewModel.fetchPage(it.removePrefix("user_").toInt()) }
        // With neither secondJid nor an id, nothing is loaded.
        openThread(args.id ?: return)
    }

    fun openThread(threadId: String) {
        // A thread id that is not numeric is stored as 0.
        AppConstants.currentThreadId = threadId.toIntOrNull() ?: 0
        // The thread's message notification (MyFirebaseMessagingService posts it under the
        // thread id's hash) is read once the conversation is open.
        notificationManager.cancel(threadId.hashCode())
        chatViewModel.loadThread(threadId)
    }

    private fun showThread(resource: Resource?) {
        val messageList = chatBinding.messageList
        when (resource) {
            is Loading -> {
                chatBinding.layoutError.rootLayout.visibility = View.GONE
                messageList.showLoadingView()
            }
            is Success -> {
                // A success without a payload leaves the screen as it is.
                val dialog = resource.payload as ChatDialog? ?: return
                messageList.hideLoadingView()
                chatBinding.layoutError.rootLayout.visibility = View.GONE
                messageList.updateChannel(dialog.get())
                requireActivity().title = dialog.name.ifEmpty { args.title }
                setInputEnabled(canSend())
                requireActivity().invalidateOptionsMenu()
                // showMessages skips drawing while the list's adapter is not initialized, so the
                // messages already loaded are drawn again here.
                showMessages(chatViewModel.messages.value)
            }
            is Error -> {
                messageList.hideLoadingView()
                chatBinding.layoutError.rootLayout.visibility = View.VISIBLE
                // Only a non-empty tag is shown. The error layout appears either way.
                resource.tag?.takeIf { it.isNotEmpty() }?.let { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
            }
            else -> {}
        }
    }

    /** Shows the loaded messages oldest first (the view model keeps them newest first). */
    private fun showMessages(resource: Resource?) {
        val container = resource?.payload as ChatMessageContainer? ?: return
        val messageList = chatBinding.messageList
        // This page is not lost: showThread calls again after the channel is set.
        if (!messageList.isAdapterInitialized()) return
        val myId = currentUser.id.toString()
        // sortedBy is stable, so messages with equal times keep the view model's order.
        val items = container.data.sortedBy { it.createdAt }.map { message ->
            MessageListItem.MessageItem(message = message.get(), isMine = message.owner.id == myId)
        }
        // The newest message decides whether the list follows it (own message) or offers a scroll.
        val newest = container.data.maxByOrNull { it.createdAt }
        // An empty page gives no new-message state.
        val newState = when {
            newest == null -> null
            newest.owner.id == myId -> NewMessageState.MyMessageState
            else -> NewMessageState.OtherUserMessageState
        }
        messageList.displayNewMessages(MessageListItemWrapper(items, false, false, false, true, newState))
        if (items.isEmpty()) messageList.showEmptyStateView() else messageList.hideEmptyStateView()
    }

    /**
     * Result of locking the thread (the report dialog's lock, PUT messenger/threads/{thread}/lockout;
     * observed through app.ui.ChatObserverLambda kind 7): the progress dialog follows the request;
     * on success the thread is marked locked, so the menu drops answer/request and the input closes.
     */
    fun onLockResult(resource: Resource?) {
        when (resource) {
            is Success -> {
                progressDialog.dismiss()
                // This marks the cached dialog object, so canSend and the menu see the lock
                // without a reload.
                chatDialog()?.locked = true
                requireActivity().invalidateOptionsMenu()
                setInputEnabled(false)
            }
            is Error -> {
                progressDialog.dismiss()
                // A null or empty tag falls back to the generic failure text.
                Toast.makeText(requireContext(), resource.tag?.ifEmpty { null } ?: getString(R.string.request_failed), Toast.LENGTH_SHORT).show()
            }
            is Loading -> progressDialog.show()
            else -> {}
        }
    }

    /** Asks for the next (older) page unless the last one is loaded. */
    fun loadOlderMessages() {
        val meta = ((chatViewModel.messages.value as Resource?)?.payload as ChatMessageContainer?)?.paginate ?: return
        // Paging stops at the final page, and also when there is no next page id.
        if (meta.finalPage) return
        meta.nextPageId?.let { chatViewModel.loadNextPage(it) }
    }

    /** Input is open while the thread is loaded, not locked and the current user may send. */
    fun canSend(): Boolean {
        val dialog = chatDialog() ?: return false
        if (dialog.locked) return false
        // If the current user has several records, the last one counts.
        val me = ((chatViewModel.participants.value as Resource?)?.payload as ParticipantContainer?)?.data
            ?.lastOrNull { it.ownerId == currentUser.id.toString() }
        // With no record for the current user, or participants not yet loaded, sending is allowed.
        return me?.sendMessages ?: true
    }

    fun setInputEnabled(enabled: Boolean) {
        setEnabledDeep(chatBinding.messageComposer, enabled)
        // Half alpha is the only visual sign of the disabled composer.
        chatBinding.messageComposer.alpha = if (enabled) 1f else 0.5f
        updateSendButton()
    }

    /**
     * The composer's send button (Stream's default trailing content, R.id.sendMessageButton) is
     * driven by Stream's composer state, which this screen does not use: it is shown here and
     * enabled while there is text and sending is allowed.
     */
    private fun updateSendButton() {
        // Without a default send button in the composer, nothing is changed.
        val button = chatBinding.messageComposer.findViewById<View>(R.id.sendMessageButton) ?: return
        button.visibility = View.VISIBLE
        button.isEnabled = inputText.isNotBlank() && canSend()
    }

    /** A disabled ViewGroup still passes touches to its children, so every child is switched too. */
    private fun setEnabledDeep(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) setEnabledDeep(view.getChildAt(i), enabled)
        }
    }

    /**
     * Lists the composer's text at once under a temporary id, then sends it; the server's copy
     * replaces the local one (ChatViewModel.sendMessage).
     */
    fun sendMessage() {
        val text = inputText.trim()
        // Whitespace-only text is never sent, and the trimmed text is what goes out.
        if (text.isEmpty() || !canSend()) return
        val temporaryId = UUID.randomUUID().toString()
        // The local copy is listed first so it shows at once. The shared temporaryId lets the
        // server's copy replace it.
        chatViewModel.addMessage(createChatMessage(temporaryId, text))
        chatViewModel.sendMessage("messages", createRequestBody(temporaryId, text))
        // Clearing may fire the text listener. inputText is reset right after regardless.
        clearInput(chatBinding.messageComposer)
        inputText = ""
        updateSendButton()
        // Scrolls once the list has laid out the new message.
        viewLifecycleOwner.lifecycleScope.launch { chatScrollJob() }
    }

    /** Empties the composer's text field (the composer is used without Stream's composer view model). */
    private fun clearInput(view: View) {
        if (view is EditText) {
            view.setText("")
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) clearInput(view.getChildAt(i))
        }
    }

    /** A local message of the current user, shown until the server answers. */
    fun createChatMessage(temporaryId: String, text: String): ChatMessage = ChatMessage(
        id = temporaryId,
        threadId = chatViewModel.threadId,
        body = text,
        owner = ChatUser(id = currentUser.id.toString(), name = currentUser.name ?: currentUser.username),
        createdAt = Date(),
        temporaryId = temporaryId,
    )

    fun createRequestBody(temporaryId: String, text: String): FormBody = FormBody.Builder()
        .add("message", text)
        .add("temporary_id", temporaryId)
        .build()

    /**
     * Answer (answer = true) lets the other member of the thread send messages; request takes that
     * permission back so the thread waits for this side. Sent as the participant's permissions
     * (POST messenger/threads/{thread}/participants/{participant}, _method PUT). Only regular
     * inquiries exist ([InquiryKind.REGULAR]), so [kind] does not change the request.
     */
    fun startInquiry(kind: InquiryKind, answer: Boolean) {
        val participant = ((chatViewModel.participants.value as Resource?)?.payload as ParticipantContainer?)?.data
            ?.lastOrNull { !it.admin && it.ownerId != currentUser.id.toString() } ?: return
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("_method", "PUT")
            .addFormDataPart("send_messages", if (answer) "1" else "0")
            .build()
        chatViewModel.updateParticipant(participant.id, body)
    }
}
