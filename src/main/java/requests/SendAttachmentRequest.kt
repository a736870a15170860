package requests

import io.getstream.chat.android.models.Message
import java.io.File

/**
 * An attachment to upload and send with [message] in channel [channelType]:[channelId]
 * (ChatApi.sendAttachment).
 */
data class SendAttachmentRequest(
    val channelType: String,
    val channelId: String,
    val message: Message,
    val file: File,
)
