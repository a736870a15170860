package chat.query

import io.getstream.log.StreamLog
import io.getstream.log.TaggedLogger

/**
 * The chat client as its member queries see it: the [listeners] told about each request, its
 * precondition and its result, in registration order, and the client's [logger].
 */
class MembersClient(val listeners: List<ClientListener>) {
    /**
     * Every instance logs under the fixed tag "Chat:Client".
     */
    val logger: TaggedLogger = StreamLog.getLogger("Chat:Client")
}
