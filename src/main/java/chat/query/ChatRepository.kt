package chat.query

import core.ClientCompanion
import logging.ChannelLogger

/**
 * The chat client as its request hooks see it: the [listeners] told about each request, in
 * registration order, and the client's [logger] (tag of [companion]).
 */
class ChatRepository(@JvmField val listeners: List<ClientListener>) {
    /**
     * Every instance takes its tag from the one shared companion.
     */
    val logger: ChannelLogger = ChannelLogger.forTag(companion.logTag)

    companion object {
        @JvmField
        val companion = ClientCompanion()
    }
}
