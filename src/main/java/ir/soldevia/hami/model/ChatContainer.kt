package ir.soldevia.hami.model

/**
 * Missing meta falls back to a default Meta instead of failing deserialization.
 */
data class ChatContainer(
    val data: List<ChatDialog>,
    @D5.b_2("meta") val paginate: Meta = Meta()
)
