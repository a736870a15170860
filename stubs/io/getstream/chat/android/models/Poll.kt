// Stand-in for io.getstream.chat.android.models.Poll, Option and Vote of Stream's
// stream-chat-android-core module (not served). A poll attached to a message, with its options and votes.
package io.getstream.chat.android.models

data class Poll(
    val id: String = "",
    val name: String = "",
    val options: List<Option> = emptyList(),
    val votes: List<Vote> = emptyList(),
) {
    /** Number of votes per option id; options nobody voted for are absent. */
    val voteCountsByOption: Map<String, Int>
        get() = votes.groupingBy { it.optionId }.eachCount()
}

/** One answer a poll offers. */
data class Option(
    val id: String = "",
    val text: String = "",
)

/** One vote for an option; [user] is null on anonymous polls. */
data class Vote(
    val id: String = "",
    val pollId: String = "",
    val optionId: String = "",
    val user: User? = null,
)
