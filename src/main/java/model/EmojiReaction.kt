package model

import io.getstream.chat.android.models.Message

/**
 * Composer action that edits [message]; while it is selected the send cooldown does not start.
 */
class EmojiReaction(message: Message) : ChatMessageResult(message)
