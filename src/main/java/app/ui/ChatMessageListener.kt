/*
 * Routes message-list callbacks from a chat screen back to the ShowChatFragment that owns it.
 * Selection changes call updateSelection with the message cid. Reactions are posted as events on
 * the fragment's eventBus. Paging and deletion go to its chatViewModel. Message options first show
 * a confirmation dialog, and media picking first goes through a storage permission request.
 */
package app.ui

import app.gallery.ConflatingFunction
import app.chat.listener.EmojiReactionListener
import app.chat.listener.GalleryListener
import app.chat.listener.MessageDeleteListener
import app.chat.listener.MessageOptionsListener
import app.chat.listener.MessageSelectListener
import app.chat.listener.MessageUnselectListener
import app.chat.listener.OptionsCallback
import app.chat.listener.PaginationListener
import app.chat.listener.ThreadReactionListener
import app.dialog.AlertDialogBuilder
import app.permission.MediaPermissionHelper
import app.reactions.EmojiReaction
import app.reactions.ThreadReaction
import app.chat.ChatTaskDispatcher
import io.getstream.chat.android.models.Message
import ir.soldevia.hami.fragment.ShowChatFragment

class ChatMessageListener(private val fragment: ShowChatFragment) :
    MessageOptionsListener, MessageSelectListener, EmojiReactionListener, GalleryListener,
    MessageUnselectListener, ThreadReactionListener, PaginationListener, MessageDeleteListener {

    /**
     * The callback is wrapped in ConfirmDialogClickListener with kind 0 and is tied only to the
     * positive button. The message itself is not used here.
     */
    override fun showOptions(message: Message, callback: OptionsCallback) {
        val context = fragment.requireContext()
        val listener = ConfirmDialogClickListener(callback, 0)
        val alertDialog = AlertDialogBuilder(context)

        alertDialog.setTitle(2132017954)
        alertDialog.setMessage(2132017502)

        alertDialog.setPositiveButton(2132018413, listener)
            .setNegativeButton(2132018292, null)
            .show()
    }

    override fun onSelect(message: Message) {
        fragment.updateSelection(message.cid, true)
    }

    override fun onReaction(message: Message) {
        val event = EmojiReaction(message)
        fragment.eventBus.post(event)
    }

    /**
     * The picker result is wrapped in ChatTaskDispatcher with kind 15 and handed, together with
     * the attachment view, to the storage permission request.
     */
    override fun onPick(result: ConflatingFunction) {
        MediaPermissionHelper.requestStoragePermission(
            MediaPermissionHelper(),
            fragment.binding.attachmentView,
            ChatTaskDispatcher(15, result)
        )
    }

    override fun onUnselect(message: Message) {
        fragment.updateSelection(message.cid, false)
    }

    /**
     * Only the message goes into the event; cid is not passed on.
     */
    override fun onThreadReaction(message: Message, cid: String) {
        val event = ThreadReaction(message)
        fragment.eventBus.post(event)
    }

    /**
     * Does nothing when the current value, its payload or the next page id is null, so no request
     * starts once no further page is known.
     */
    override fun onLoadMore() {
        fragment.chatViewModel.messages.value?.payload?.paginate?.nextPageId?.let { nextPage ->
            fragment.chatViewModel.loadNextPage(nextPage)
        }
    }

    override fun onDelete(message: Message) {
        val chatViewModel = fragment.chatViewModel
        val messageId = message.id
        chatViewModel.deleteMessage(messageId)
    }
}
