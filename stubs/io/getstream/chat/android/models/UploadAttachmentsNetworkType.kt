// Stand-in for io.getstream.chat.android.models.UploadAttachmentsNetworkType of Stream's
// stream-chat-android-core module (not served). Which networks attachment uploads may use.
package io.getstream.chat.android.models

enum class UploadAttachmentsNetworkType {
    /** Any connected network. */
    CONNECTED,

    /** Any network except while roaming. */
    NOT_ROAMING,
}
