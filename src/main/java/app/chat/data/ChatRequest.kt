package app.chat.data

import okhttp3.RequestBody
import retrofit2.Response

/**
 * Writes to one message thread: mode 1 sends a message of type [first] with the body [second];
 * any other mode edits the message with id [first] to the text [second].
 */
class ChatRequest(
    private val repository: Repository2,
    private val thread: String,
    private val first: String,
    private val second: Any,
    private val mode: Int,
) : suspend () -> Response<*> {
    override suspend operator fun invoke(): Response<*> = when (mode) {
        // The cast follows the mode: mode 1 needs a RequestBody in second, any other mode a
        // String, or it throws ClassCastException.
        1 -> repository.api.sendThreadMessage(thread, first, second as RequestBody)
        else -> repository.api.updateMessage(thread, first, second as String)
    }
}
