package requests

/**
 * The parameters of a thread query that the chat API sends (ChatApi.queryThreads) and that the chat
 * client's listeners check and are told the result of: whether to watch the threads, how many to
 * return, and the page cursor ([next]) to continue from.
 */
data class QueryThreadsRequest(
    val watch: Boolean = true,
    val limit: Int = 10,
    val next: String? = null,
)
