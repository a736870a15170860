// Stand-in for io.getstream.chat.android.models.PollConfig and VotingVisibility of Stream's
// stream-chat-android-core module (not served). What a new poll is created with.
package io.getstream.chat.android.models

data class PollConfig(
    val name: String,
    val options: List<String>,
    val description: String = "",
    val votingVisibility: VotingVisibility = VotingVisibility.PUBLIC,
    /** One vote per member when true; else up to [maxVotesAllowed]. */
    val enforceUniqueVote: Boolean = true,
    val maxVotesAllowed: Int = 1,
    /** Whether members may comment on (answer) the poll. */
    val allowAnswers: Boolean = false,
    val allowUserSuggestedOptions: Boolean = false,
)

/** Whether a poll shows who voted for what. */
enum class VotingVisibility {
    PUBLIC,
    ANONYMOUS,
}
