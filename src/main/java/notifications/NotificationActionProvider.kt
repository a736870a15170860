package notifications

/** Reacts to the notification permission being asked for, granted or denied; the default applies. */
class NotificationActionProvider
