/*
 * Waits 100 milliseconds, then scrolls the fragment's message list to the bottom.
 */
package app.ui

import ui.binding.FragmentShowChatBinding
import ir.soldevia.hami.fragment.ShowChatFragment
import kotlinx.coroutines.delay

suspend fun ShowChatFragment.chatScrollJob() {
    delay(100L)
    (binding as FragmentShowChatBinding).messageList.scrollToBottom()
}
