package app.chat.data

import okhttp3.MultipartBody
import app.scope.CompositeScope
import kotlinx.coroutines.flow.FlowCollector

class SetChatFlow(
    val repository: Repository2,
    val chatId: String,
    val name: String,
    val restricted: Boolean
) {
    suspend fun load(collector: FlowCollector<Any?>) {
        val result = repository.requestWithErrorMapping {
            val api = repository.api
            // Form body for updatePermissions; every permission but send_messages is always sent
            // as "0".
            val builder = CompositeScope(9)
            builder.setContentType(MultipartBody.FORM)
            // The method override field makes the form be treated as a PUT.
            builder.addTextPart("_method", "PUT")
            // restricted true sends "0" so members cannot post; false sends "1".
            builder.addTextPart("send_messages", if (restricted) "0" else "1")
            builder.addTextPart("add_participants", "0")
            builder.addTextPart("manage_invites", "0")
            builder.addTextPart("manage_bots", "0")
            builder.addTextPart("start_calls", "0")
            builder.addTextPart("send_knocks", "0")
            val body = builder.build()
            // The api call's return value becomes the result that is emitted below.
            api.updatePermissions(chatId, name, body)
        }
        collector.emit(result)
    }
}
