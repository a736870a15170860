package notifications

/** Builds the sender pictures of chat notifications; the default pictures are used. */
class NotificationStyleProvider
