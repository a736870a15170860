package state

/** The chat client's file transformer; the app uploads attachment files unchanged. */
object ConnectionState
