package app.content

/**
 * Entry of a content list. Two entries with the same [key] stand for the same item, even when
 * their contents differ.
 */
interface ContentItem {
    /**
     * Compare entries by key, not by equals, to tell whether they are one item.
     */
    val key: Any?
}
