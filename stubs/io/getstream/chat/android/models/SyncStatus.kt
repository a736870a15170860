// Stand-in for io.getstream.chat.android.models.SyncStatus of Stream's stream-chat-android-core module
// (not served). Where a locally made change stands in being synced with the chat server.
package io.getstream.chat.android.models

enum class SyncStatus {
    /** Sent and confirmed. */
    COMPLETED,

    /** Sending failed for good; retrying would fail again. */
    FAILED_PERMANENTLY,
}
