package core

/**
 * The chat client's class-wide part (ChatRepository.companion), shared by every client instance;
 * it holds the tag the client logs under.
 */
class ClientCompanion {
    /**
     * A fixed value, so every instance logs under the same tag.
     */
    val logTag: String = "Chat:Client"
}
