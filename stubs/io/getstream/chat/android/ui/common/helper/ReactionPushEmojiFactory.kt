// Stand-in for io.getstream.chat.android.ui.common.helper.ReactionPushEmojiFactory of Stream's ui-common module
// (not served): the emoji that a push notification shows for a reaction type.
package io.getstream.chat.android.ui.common.helper

fun interface ReactionPushEmojiFactory {
    fun emojiCode(type: String): String?

    companion object {
        private val emojis = mapOf("like" to "\uD83D\uDC4D", "love" to "\u2764\uFE0F", "haha" to "\uD83D\uDE02",
            "wow" to "\uD83D\uDE2E", "sad" to "\uD83D\uDE14")

        fun defaultFactory(): ReactionPushEmojiFactory = ReactionPushEmojiFactory { emojis[it] }
    }
}
