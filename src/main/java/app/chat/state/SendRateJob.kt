package app.chat.state

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import okhttp3.RequestBody

/**
 * Sends the rating of an inquiry thread ([body]: thread_id and rate; POST user/inquiry/rate) and
 * posts Loading, then the repository's result, to [owner]'s rating result (blockedData). The
 * [completion] slot is the suspend lambda's own continuation; launch supplies one, so callers pass null.
 */
class SendRateJob(
    private val owner: ChatViewModel,
    private val body: RequestBody,
    private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The scope argument is not passed on; the rating request and the states it posts come
        // from syncChannelList.
        syncChannelList(owner, body)
    }
}
