package chat.query

/**
 * The chat client's retry policy as [ChatClientConfig] sets it up: the chat SDK's default, under
 * which failed calls are not retried.
 */
class NoRetryPolicy
