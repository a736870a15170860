package app.callbacks

/**
 * The post list whose options end in a delete (CallbackDispatcher kind 0): the feed adapter shows
 * the progress dialog while the delete runs and hands the finished action to its listener, as
 * ResultHandler kind 0 does.
 */
typealias MediaOptionsDialog = MediaFeedAdapter
