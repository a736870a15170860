/*
 * Holds a user's chat settings and unread counters, filled by Gson from snake_case JSON keys
 * through SerializedName.
 */
package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-arg constructor and Gson keeps 0 or true for
 * absent keys.
 */
data class Options(
    @SerializedName("online_status")
    var onlineStatus: Int = 0,
    @SerializedName("can_message_first")
    var canMessageFirst: Boolean = true,

    @SerializedName("unread_threads_count")
    var unreadThreadsCount: Int = 0,
    @SerializedName("unread_privates_count")
    var unreadPrivatesCount: Int = 0,
    @SerializedName("unread_groups_count")
    var unreadGroupsCount: Int = 0,
)
