package app.chat.state

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * Counts the send cooldown down once a second, from what is left of [cooldown] seconds after
 * [elapsedSeconds], to 0.
 */
class CountdownCoroutine(
    private val cooldown: Int,
    private val elapsedSeconds: Long,
    private val owner: ChatViewModelState,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Example: cooldown 30 and elapsedSeconds 12 give 18 ticks; if elapsedSeconds is already
        // at or past cooldown, the loop is skipped.
        var remaining = (cooldown - elapsedSeconds).toInt()
        while (remaining > 0) {
            ChatViewModelState.setCooldownRemaining(owner, remaining)
            delay(1000L)
            remaining--
        }
        // The count ends at 0, also when nothing was left to wait.
        ChatViewModelState.setCooldownRemaining(owner, 0)
    }
}
