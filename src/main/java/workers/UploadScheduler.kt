package workers

import android.content.Context
import attachments.AttachmentsSender
import io.getstream.chat.android.models.UploadAttachmentsNetworkType
import scope.ClientScope

/** Schedules attachment uploads through [sender] on networks of [networkType], in [scope]. */
class UploadScheduler(
    val context: Context,
    val networkType: UploadAttachmentsNetworkType,
    val sender: AttachmentsSender,
    val scope: ClientScope,
)
