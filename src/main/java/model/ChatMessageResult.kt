package model

import io.getstream.chat.android.models.Message

/**
 * Action the composer applies to an existing message, shown above the input until it is sent or
 * dismissed.
 */
open class ChatMessageResult(val message: Message)
