package app.chat.state

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pusher.client.channel.PusherEvent
import ir.soldevia.hami.model.ChatMessage
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Applies one event of the user's private messenger channel to the view model: a new message is
 * added to the open conversation, a permissions update flips the user's send permission, and an
 * archived thread leaves the dialog list.
 */
class ChatEventLambda(
    private val event: PusherEvent,
    private val viewModel: ChatViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // An event without data, or whose data is not a JSON object, is dropped.
        val data = event.data ?: return
        // Malformed JSON throws here, before the object check below.
        val payload = JsonParser.parseString(data)
        if (!payload.isJsonObject) return
        val json = payload.asJsonObject
        // Event names other than these three are ignored.
        when (event.eventName) {
            "new.message" -> {
                // The message may come on its own or wrapped in a "message" member.
                val body = json.getAsJsonObject("message") ?: json
                viewModel.addMessage(gson.fromJson(body, ChatMessage::class.java))
            }
            "permissions.updated" -> viewModel.toggleSendMessages(false)
            "message.archived" -> threadId(json)?.let { viewModel.removeDialog(it) }
        }
    }

    /**
     * thread_id wins over id; when both are missing or JSON null the result is null and no dialog
     * is removed.
     */
    private fun threadId(json: JsonObject): String? =
        (json.get("thread_id") ?: json.get("id"))?.takeUnless { it.isJsonNull }?.asString

    /**
     * One Gson is built once and shared by every event.
     */
    private companion object {
        /** Same date format as the REST responses. */
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
    }
}
