package chatlog

import logger.LogPriority
import logger.LogSink

/** Passes the chat client's log lines on to the app's [handler], when one is set. */
class ChatLogSink : LogSink {
    var handler: ((LogPriority, String, String, Throwable?) -> Unit)? = null

    override fun log(priority: LogPriority, tag: String, message: String, throwable: Throwable?) {
        // Lines that arrive while handler is null are dropped, not kept.
        handler?.invoke(priority, tag, message, throwable)
    }
}
