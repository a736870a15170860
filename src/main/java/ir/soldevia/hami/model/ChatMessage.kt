/*
 * Converts a JSON-mapped chat message into the chat SDK's Message through get(). get() converts
 * the owner and, recursively, any replied-to message. Only types other than "MESSAGE" get an
 * attachment, built by attachment() from the image, media URLs and Extra; they also get empty
 * text.
 */
package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName as JsonName
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.models.Message
import java.util.Date

data class ChatMessage(
    val id: String,
    @JsonName("thread_id")
    val threadId: String = "",
    var body: String,
    val owner: ChatUser,
    @JsonName("created_at")
    val createdAt: Date,
    @JsonName("updated_at")
    val updatedAt: Date? = null,
    @JsonName("type_verbose")
    val type: String = "MESSAGE",
    val image: ChatUser.Image? = null,
    val audio: String? = "",
    val video: String? = "",
    val document: String? = "",
    @JsonName("temporary_id")
    val temporaryId: String? = "",
    val unread: Boolean = false,
    val edited: Boolean = false,
    val extra: Extra? = null,
    val attachment: Attachment? = null,
    @JsonName("reply_to")
    val replayTo: ChatMessage? = null
) {

    /**
     * Returns the stored attachment when one is set; otherwise builds one, with file size
     * defaulting to 0, meta to an empty map and the title to the first 15 characters of body.
     */
    private fun attachment(): Attachment = attachment ?: run {
        val mimeType = extra?.mimeType
        val fileSize = extra?.fileSize ?: 0
        val meta = extra?.meta ?: emptyMap()
        // Exactly two meta entries mark a voice recording
        val attachmentType = if (extra?.meta?.size == 2) {
            "voiceRecording"
        } else {
            // For example, "IMAGE_MESSAGE" is lowercased to "image_message" and becomes "image".
            type.lowercase().replace("_message", "", false)
        }
        Attachment(
            imageUrl = image?.lg,
            thumbUrl = image?.md,
            title = extra?.title ?: body.take(15),
            assetUrl = assetUrl,
            mimeType = mimeType,
            fileSize = fileSize,
            type = attachmentType,
            extraData = meta,
        )
    }

    /**
     * With an image, its lg URL is used; otherwise the first non-null of audio, video, document.
     * Because these default to "" rather than null, an unset audio is chosen before a set video.
     */
    private val assetUrl: String? get() = if (image != null) image.lg else audio ?: video ?: document ?: ""

    fun get(): Message {
        return Message(
            id = id,
            cid = threadId,
            text = if (type == "MESSAGE") body else "",
            user = owner.get(),
            createdAt = if (id.isEmpty()) null else createdAt,
            createdLocallyAt = createdAt,
            updatedAt = updatedAt,
            messageTextUpdatedAt = if (edited) updatedAt else null,
            type = type,
            replyTo = replayTo?.get(),
            attachments = if (type == "MESSAGE") emptyList() else listOf(attachment()),
        )
    }

    data class Extra(
        @JsonName("mime_type")
        val mimeType: String?,
        @JsonName("file_size")
        val fileSize: Int = 0,
        val title: String?,
        val type: String?,
        val meta: Map<String, Any>
    )
}
