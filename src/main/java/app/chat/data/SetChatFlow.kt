/*
 * Builds a multipart form of one participant's permissions and calls api.addParticipant for chatId
 * and name inside requestWithErrorMapping, then emits one result. The request is built inline in a
 * lambda rather than through a separate runner.
 */
package app.chat.data

import okhttp3.MultipartBody
import kotlinx.coroutines.flow.FlowCollector

class SetChatFlow(
    val repository: Repository2,
    val chatId: String,
    val name: String,
    val restricted: Boolean
) {
    suspend fun load(collector: FlowCollector<Any?>) {
        // The lambda's last expression, the addParticipant return value, is what
        // requestWithErrorMapping returns and load emits.
        val result = repository.requestWithErrorMapping {
            val api = repository.api
            // Form body of the participant's permissions; every permission but send_messages is always sent
            // as "0".
            val builder = MultipartBody.Builder()
            // FORM makes the body multipart/form-data; without it OkHttp's builder defaults to
            // multipart/mixed.
            builder.setType(MultipartBody.FORM)
            // _method travels as an ordinary form field inside the body.
            builder.addFormDataPart("_method", "PUT")
            // The flag is inverted: restricted true sends "0", false sends "1".
            builder.addFormDataPart("send_messages", if (restricted) "0" else "1")
            builder.addFormDataPart("add_participants", "0")
            builder.addFormDataPart("manage_invites", "0")
            builder.addFormDataPart("manage_bots", "0")
            builder.addFormDataPart("start_calls", "0")
            builder.addFormDataPart("send_knocks", "0")
            val body = builder.build()
            api.addParticipant(chatId, name, body)
        }
        collector.emit(result)
    }
}
