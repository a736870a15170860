/*
 * Finds the message that the stream view model's first emission marks as highlighted, looks it up
 * by id in the current chat message list, stores it in the shared reference and returns it; if any
 * step yields null, it returns null and leaves the reference unchanged.
 */
package app.ui

import ir.soldevia.hami.fragment.ShowChatFragment
import ir.soldevia.hami.model.ChatMessage
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.firstOrNull

suspend fun chatMessageHighlighter(fragment: ShowChatFragment, ref: Ref.ObjectRef<ChatMessage>): ChatMessage? {
    val result = fragment.streamViewModel.highlightedMessage.firstOrNull()?.message
        ?: return null
    val chatMessageContainer = fragment.chatViewModel.chatMessages.value?.model
        ?: return null
    val chatMessage = chatMessageContainer.data?.find { it.id == result.id }
        ?: return null
    ref.element = ref.element.copy(this_highlighted = chatMessage)
    return chatMessage
}
