// Stand-in for io.getstream.chat.android.models.ChannelData of Stream's stream-chat-android-core
// module (not served). A channel's own settings without its messages and members.
package io.getstream.chat.android.models

data class ChannelData(
    val id: String = "",
    val type: String = "",
    /** Seconds a member must wait between two messages; 0 means no slow mode. */
    val cooldown: Int = 0,
    /** What the current user may do here, like "send-links" or "pin-message". */
    val ownCapabilities: Set<String> = emptySet(),
)
