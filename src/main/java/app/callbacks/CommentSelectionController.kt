// Joins app.callbacks.CommentAdapter (the comment list whose picked comments CommentSelectListener keeps).
package app.callbacks

/**
 * Not a separate type: the picks live in CommentAdapter.selectedComments.
 */
typealias CommentSelectionController = CommentAdapter
