// Stand-in for io.getstream.chat.android.models.Attachment of Stream's stream-chat-android-core module
// (not served). A file, image, audio or link attached to a chat message.
package io.getstream.chat.android.models

import java.io.File

data class Attachment(
    val imageUrl: String? = null,
    val thumbUrl: String? = null,
    val title: String? = null,
    val assetUrl: String? = null,
    val mimeType: String? = null,
    val fileSize: Int = 0,
    val type: String? = null,
    val extraData: Map<String, Any> = emptyMap(),
    val name: String? = null,
    /** The local file still to be uploaded, or null once uploaded (or for remote attachments). */
    val upload: File? = null,
)
