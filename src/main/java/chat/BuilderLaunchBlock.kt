package chat

import chat.query.ChatClientConfig
import kotlinx.coroutines.CoroutineScope
import logger.LogPriority
import logger.LogRegistry
import kotlin.coroutines.Continuation

/** Runs once the chat client is set up: reports the chat host the client was built for. */
class BuilderLaunchBlock(
    private val builder: ChatClientConfig,
    private val completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val priority = LogPriority.INFO
        // Both checks come first, so the message is only built when it will be logged.
        if (LogRegistry.isInstalled && LogRegistry.validator.isLoggable(priority, "Chat")) {
            LogRegistry.logger.log(priority, "Chat", "Chat client built for " + builder.apiHost, null)
        }
    }
}
