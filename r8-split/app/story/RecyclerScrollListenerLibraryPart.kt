/*
 * Keeps a scrollbar's geometry and a message list's scroll-to-bottom button in step with
 * RecyclerView scrolling, choosing the behaviour by type and casting obj to the matching holder.
 * For type 1, each scroll recomputes whether each axis needs a scrollbar, then the thumb position
 * and size, and then moves the controller's state. For type 4, it shows or hides the button and,
 * on scroll state changes, can halt scrolling. Any other type makes both callbacks do nothing.
 */
package app.story

import recycler.ScrollbarController
import app.ui.messages.MessageListView2
import logging.Priority
import utils.findFragmentManager
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

// Split off app.story.RecyclerScrollListener (an R8 merge of RecyclerView scroll listeners).
// Left out of the build: these types are listeners the served libraries attach themselves, and
// the app builds neither: 1 androidx.recyclerview FastScroller's scroll listener
// (updateScrollPosition: mRecyclerView, mRecyclerViewHeight/Width, mNeedVertical/
// HorizontalScrollbar, mScrollbarMinimumRange, thumb centre/size, mState/setState), 4 Stream's
// MessageListScrollHelper (logger, scrollToBottomButtonEnabled, currentList,
// shouldScrollToBottomBeVisible(), the scroll button view, disableScrollWhenShowingDialog with
// the Context.getFragmentManager() extension; io.getstream.log.Priority). Types 0, 2 and 3 are app
// code and stay in RecyclerScrollListener.
class RecyclerScrollListenerLibraryPart(val type: Int, val obj: Any) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when(type){
            1 -> {
                // Offsets come from the view that scrolled, while the ranges below are read from
                // the controller's own recyclerView.
                val xOffset = recyclerView.computeHorizontalScrollOffset()
                val yOffset = recyclerView.computeVerticalScrollOffset()

                val db = obj as ScrollbarController

                val verticalRange = db.recyclerView.computeVerticalScrollRange()
                val height = db.recyclerViewHeight
                // A bar is needed only when the content exceeds the view and the view is at least
                // scrollbarMinimumRange long; both flags are rewritten on each scroll before being
                // tested below.
                db.needVerticalScrollbar = verticalRange - height > 0 && height >= db.scrollbarMinimumRange

                val horizontalRange = db.recyclerView.computeHorizontalScrollRange()
                val width = db.recyclerViewWidth
                db.needHorizontalScrollbar = horizontalRange - width > 0 && width >= db.scrollbarMinimumRange

                val noVerticalScrollPossible = !db.needVerticalScrollbar
                val noHorizontalScrollPossible = !db.needHorizontalScrollbar
                // With no scrollable axis the state is reset to 0, and setState is skipped when
                // the state already is 0.
                if (noVerticalScrollPossible && noHorizontalScrollPossible) {
                    if (db.state != 0) {
                        db.setState(0)
                    }
                } else {
                    if (db.needVerticalScrollbar) {
                        // Example: height 1000, verticalRange 4000 and yOffset 1500 give a centre
                        // of (500 + 1500) * 1000 / 4000 = 500 and a thumb height of 1000 * 1000 /
                        // 4000 = 250, the height using integer division.
                        db.verticalThumbCenterY =
                            ((height / 2.0f + yOffset) * height / verticalRange).toInt()
                        db.verticalThumbHeight = (height * height / verticalRange).coerceAtMost(height)
                    }
                    if (db.needHorizontalScrollbar) {
                        db.horizontalThumbCenterX =
                            ((width / 2.0f + xOffset) * width / horizontalRange).toInt()
                        db.horizontalThumbWidth = (width * width / horizontalRange).coerceAtMost(width)
                    }
                    // Only states 0 and 1 are set to 1; any other state is left untouched by
                    // scrolling.
                    if (db.state == 0 || db.state == 1) {
                        db.setState(1)
                    }
                }
            }
            4 -> {
                val messageListView = obj as MessageListView2
                val logger = messageListView.logger
                // The message string is only built when DEBUG logging is enabled for this tag.
                if (logger.validator.isLoggable(Priority.DEBUG, logger.tag)) {
                    logger.delegate.log(
                        Priority.DEBUG,
                        logger.tag,
                        "[onScrolled] scrollToBottomButtonEnabled: ${messageListView.scrollToBottomButtonEnabled}, currentList.size: ${messageListView.currentList.size}",
                        null
                    )
                }
                // With the button disabled or an empty list, the button's visibility is left as it
                // was.
                if (messageListView.scrollToBottomButtonEnabled && messageListView.currentList.isNotEmpty()) {
                    val shouldScrollToBottomBeVisible = messageListView.shouldScrollToBottomBeVisible()
                    val verboseLogger = messageListView.logger
                    if (verboseLogger.validator.isLoggable(Priority.VERBOSE, verboseLogger.tag)) {
                        verboseLogger.delegate.log(
                            Priority.VERBOSE,
                            verboseLogger.tag,
                            "[onScrolled] shouldScrollToBottomBeVisible: $shouldScrollToBottomBeVisible",
                            null
                        )
                    }
                    val isVisible = shouldScrollToBottomBeVisible
                    messageListView.scrollToBottomButton.isVisible = isVisible
                }
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when(type){
            4 -> {
                val messageListView = obj as MessageListView2
                val logger = messageListView.logger
                if (logger.validator.isLoggable(Priority.DEBUG, logger.tag)) {
                    logger.delegate.log(Priority.DEBUG, logger.tag, "[onScrollStateChanged] newState: $newState", null)
                }
                // Only runs when stopScrollWhenDialogShown is set; a context without a fragment
                // manager skips the check.
                if (messageListView.stopScrollWhenDialogShown) {
                    findFragmentManager(recyclerView.context)?.let { fragmentManager ->
                        // stop scrolling while a dialog fragment is shown
                        if (fragmentManager.fragments.any { it is DialogFragment }) {
                            recyclerView.stopScroll()
                        }
                    }
                }
            }
        }
    }

}
