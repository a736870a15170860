package app.chat.state

import app.chat.common.Resource
import ir.soldevia.hami.model.ChatContainer
import ir.soldevia.hami.model.ChatDialog
import kotlinx.coroutines.flow.FlowCollector

class ChatEventCollector(
    private val chatViewModel: ChatViewModel,
    private val type: Int
) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        // The type code chooses which LiveData receives the value; any code above 7 goes to
        // refreshEvent.
        when (type) {
            0 -> {
                chatViewModel.messagesData.value = value
            }
            1 -> {
                chatViewModel.chatState.value = value
            }
            2 -> {
                // Puts the new dialog at the top of the current dialog list
                val dialog = value.data as ChatDialog?
                if (dialog != null) {
                    val dialogs = chatViewModel.dialogsData
                    val data = (dialogs.value?.data as ChatContainer?)?.data
                    // With no loaded dialog list yet, the new dialog is dropped rather than
                    // starting a list.
                    if (data != null) {
                        val updatedList = data.toMutableList()
                        // Inserting at index 0 shifts the rest, e.g. [a, b] becomes [dialog, a,
                        // b].
                        updatedList.add(0, dialog)
                        val container = (dialogs.value?.data as ChatContainer?)?.copy(data = updatedList)
                        // The container is copied, not mutated, so observers receive a new value
                        // and older snapshots stay unchanged.
                        dialogs.value = Resource.Success(container!!)
                    }
                }
            }
            3 -> {
                val dialog = value.data as ChatDialog?
                if (dialog != null) {
                    // The stored dialog is updated before dialogUpdateData is posted, so observers
                    // see the list already updated.
                    chatViewModel.updateDialog(dialog)
                }
                chatViewModel.dialogUpdateData.value = value
            }
            4 -> {
                chatViewModel.typingUsersData.value = value
            }
            5 -> {
                chatViewModel.messagesData.value = value
            }
            6 -> {
                chatViewModel.blockedData.value = value
            }
            7 -> {
                chatViewModel.statusData.value = value
            }
            else -> {
                chatViewModel.refreshEvent.value = value
            }
        }
    }
}
