package storage

/** The chat client's model transformers; the app keeps the chat models as they arrive. */
class ClientCache
