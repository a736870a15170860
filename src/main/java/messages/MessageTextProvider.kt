package messages

/** Push notification settings of the chat client; the defaults are used. */
class MessageTextProvider
