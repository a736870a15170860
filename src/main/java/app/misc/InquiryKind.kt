package app.misc

/**
 * Kind of inquiry a chat screen starts from its menu (answer or request); the chat dialog menu
 * starts regular inquiries.
 */
enum class InquiryKind {
    /**
     * The only entry, so a when over this enum needs no else branch.
     */
    REGULAR,
}
