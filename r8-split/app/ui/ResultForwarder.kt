package app.ui

// Moved whole out of src/main/java (not built): Stream ui-components' own MessageListView code that
// R8 merged into one class, served by the Stream library itself. Selector 0 is
// MessageListScrollHelper.scrollToMessage (it posts the scroll on its RecyclerView 100 ms later,
// binding.content.M = the list view's scrollHelper, .a = its RecyclerView); selector 1 hands a
// reply/thread message event to the list's view model; the else branch is a listener container's
// forwarding wrapper (MessageListListenersImpl: realListener().onX(...)). The "ShowChatFragment"
// cast is the decompiler's guess for the merged receiver. No app code calls it; the conversation
// screen uses the served MessageListView.scrollToMessage/scrollToBottom.

import app.dispatch4.DispatchTask
import app.events.MessageEvent
import app.events.MessageEventHandler
import app.result.ResultEvent
import app.result.ResultListener
import io.getstream.chat.android.models.Message
import ir.soldevia.hami.fragment.ShowChatFragment

/**
 * The target's type depends on the selector: ShowChatFragment for 0, MessageEventHandler for 1,
 * and a ResultListener supplier otherwise. A mismatch throws ClassCastException.
 */
class ResultForwarder(private val selector: Int, private val target: Any)
    : ResultListener
{
    override fun onResult(result: ResultEvent)
    {
        when (selector) {
            0 -> {
                with (this.target as ShowChatFragment)
                {
                    val message = Message(id = result.messageId, parentId = result.parentId)
                    val scrollHelper = binding.content.M
                    // The scroll is posted 100 ms later on the helper's view instead of running at
                    // once.
                    scrollHelper.a.postDelayed(DispatchTask(22, scrollHelper, message), 100L)
                }
            }
            1 -> {
                val event = MessageEvent(result.messageId, result.parentId)
                (this.target as MessageEventHandler).handle(event)
            }
            else -> {
                ((this.target as () -> ResultListener).invoke()).onResult(result)
            }
        }
    }
}
