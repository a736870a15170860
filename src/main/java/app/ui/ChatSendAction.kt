/*
 * Provides three chat-screen actions through one Function0, chosen by kind. Kind 0 builds the view
 * model factory, kind 1 dismisses any message action and fires the input's send listener, and any
 * other kind sends the composer text. Sending either edits the message under an active EditAction,
 * or adds a local ChatMessage with a fresh UUID, posts it as text or as an attachment, and rebinds
 * a ShowChatResultObserver to the matching result LiveData. Both paths end by clearing the
 * composer's text and attachments.
 */
package app.ui

import ui.binding.FragmentShowChatBinding
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.models.Message
import ir.soldevia.hami.MyApp
import ir.soldevia.hami.fragment.ShowChatFragment
import ir.soldevia.hami.model.ChatMessage
import java.util.UUID
import kotlinx.coroutines.runBlocking
import messageaction.EditAction
import app.misc.AppConstants
import viewmodel.ChatViewModelFactory

// Actions of the chat screen: view model factory, send button and sending the composed input.
class ChatSendAction(
    val fragment: ShowChatFragment,
    val kind: Int,
) : Function0<Any> {

    /**
     * Only kind 0 returns a factory; the other kinds return Unit, so a caller that needs the
     * factory must build this with kind 0.
     */
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val app = MyApp.getInstance()
                return ChatViewModelFactory(app, fragment.repository)
            }
            1 -> {
                fragment.composerViewModel.dismissMessageActions()
                (fragment.binding as FragmentShowChatBinding).messageInput.sendMessageButtonClickListener.invoke()
                return Unit
            }
            else -> {
                // activeMessageAction is a suspend function, so runBlocking waits for it on the
                // calling thread; the edit branch asks for the action again to read its message.
                val isEditing = runBlocking { fragment.activeMessageAction() } is EditAction
                var type = "message"
                if (isEditing) {
                    val action = runBlocking { fragment.activeMessageAction() }
                    if (action != null) {
                        val message: Message? = action.message
                        if (message != null) {
                            val viewModel = fragment.chatViewModel
                            // The edited copy keeps every other field of the message and takes
                            // only the composer's current input as its text.
                            val message1 = message.copy(
                                text = fragment.composerViewModel.input.value
                            )
                            viewModel.editMessage(message1)
                        }
                    }
                } else {
                    val value = fragment.composerViewModel.input.value
                    (fragment.binding as FragmentShowChatBinding).messageList.scrollToEnd()
                    // An empty attachmentPath means no file is pending, so plain text is sent;
                    // otherwise the pending file goes with the message.
                    if (AppConstants.attachmentPath.length == 0) {
                        // One UUID is used for both the locally added ChatMessage and the request
                        // body, so both carry the same id.
                        val str = UUID.randomUUID().toString()
                        val message: ChatMessage = fragment.createChatMessage(str, value)
                        fragment.chatViewModel.addMessage(message)
                        val viewModel = fragment.chatViewModel
                        val body = fragment.createRequestBody(str, value)
                        viewModel.sendMessage(body)
                        val messageResult = fragment.chatViewModel.messageResult
                        val viewLifecycleOwner = fragment.viewLifecycleOwner
                        val observer = ShowChatResultObserver(fragment, 3)
                        // Earlier observers are removed first, so repeated sends do not stack
                        // observers on the same LiveData that would each handle every later
                        // result.
                        messageResult.removeObservers(viewLifecycleOwner)
                        messageResult.observe(viewLifecycleOwner, observer)
                    } else {
                        val str = UUID.randomUUID().toString()
                        var message1: ChatMessage = fragment.createChatMessage(str, value)
                        // attachPendingFile suspends, and the message it returns replaces the
                        // original before it is added to the list.
                        runBlocking { message1 = fragment.attachPendingFile(message1) }
                        fragment.chatViewModel.addMessage(message1)
                        val attachment: Attachment? = message1.attachment
                        if (attachment != null) {
                            val mimeType = attachment.mimeType
                            if (mimeType != null) {
                                // The kind is the part of the MIME type before the slash, so
                                // image/png gives image; with no attachment or no MIME type it
                                // stays message.
                                val mainType = mimeType.split("/").firstOrNull()
                                if (mainType != null) {
                                    type = mainType
                                }
                            }
                        }
                        val viewModel = fragment.chatViewModel
                        // Every kind except audio gets an s added: image becomes images, and the
                        // fallback message becomes messages.
                        val attachmentType = if (type == "audio") type else "${type}s"
                        val body = fragment.createRequestBody(str, value)
                        viewModel.sendAttachment(attachmentType, body)
                        val attachmentResult = fragment.chatViewModel.attachmentResult
                        val viewLifecycleOwner = fragment.viewLifecycleOwner
                        val observer = ShowChatResultObserver(fragment, 6)
                        attachmentResult.removeObservers(viewLifecycleOwner)
                        attachmentResult.observe(viewLifecycleOwner, observer)
                    }
                }
                // Clearing runs after every path, including an edit whose action or message turned
                // out null.
                fragment.composerViewModel.controller.clearText()
                fragment.composerViewModel.controller.clearAttachments()
                return Unit
            }
        }
    }
}
