/*
 * Routes each Resource emitted by a chat flow into a field of ChatViewModel, picked by the integer
 * type fixed at construction. Types 2 and 3 do more than store the value: type 2 puts a new dialog
 * into the loaded dialog list, and type 3 updates a dialog before posting the event. Any type
 * outside 0 to 7 ends up in the refresh event.
 */
package app.chat.state

import app.event.Resource
import app.event.Success
import ir.soldevia.hami.model.ChatContainer
import ir.soldevia.hami.model.ChatDialog
import kotlinx.coroutines.flow.FlowCollector

class ChatEventCollector(
    private val chatViewModel: ChatViewModel,
    private val type: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The cast throws ClassCastException for any value that is not a Resource, which ends the
        // collection.
        value as Resource
        when (type) {
            0 -> {
                chatViewModel.messagesData.value = value
            }
            1 -> {
                chatViewModel.chatState.value = value
            }
            2 -> {
                // Puts the new dialog at the top of the current dialog list
                val dialog = value.payload as ChatDialog?
                if (dialog != null) {
                    val dialogs = chatViewModel.dialogsData
                    val data = (dialogs.value?.payload as ChatContainer?)?.data
                    // The insert happens only when dialogsData already holds a ChatContainer with
                    // data; with no loaded list, the new dialog is dropped.
                    if (data != null) {
                        val updatedList = data.toMutableList()
                        updatedList.add(0, dialog)
                        val container = (dialogs.value?.payload as ChatContainer?)?.copy(data = updatedList)
                        // Replaces the whole value, so a list [a, b] becomes [d, a, b] and
                        // observers see the new dialog first.
                        dialogs.value = Success(0, container!!)
                    }
                }
            }
            3 -> {
                val dialog = value.payload as ChatDialog?
                if (dialog != null) {
                    chatViewModel.updateDialog(dialog)
                }
                // The update event is posted even when the payload is null and no dialog was
                // updated.
                chatViewModel.dialogUpdateData.value = value
            }
            4 -> {
                chatViewModel.typingUsersData.value = value
            }
            5 -> {
                chatViewModel.blockedData.value = value
            }
            6 -> {
                chatViewModel.unreadData.value = value
            }
            7 -> {
                chatViewModel.statusData.value = value
            }
            else -> {
                chatViewModel._refreshEvent.value = value
            }
        }
    }
}
