package app.ui

import app.callbacks.CommentAdapter

/**
 * Empties the comment list so it is loaded again from page 1 (as the comment screen's pull to
 * refresh does): no comment stays picked and paging starts over.
 */
fun CommentAdapter.clearItems() {
    prepareRefresh()
    // Reset along with the page; otherwise paging would stay stopped after the last page seen.
    isLastPage = false
    commentPage = 1
    comments.clear()
    notifyDataSetChanged()
}

/** Asks the comment screen for the adapter's next page (page 1 after [clearItems]). */
fun CommentAdapter.loadItems() {
    activity.loadComments()
}
