package app.ui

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
