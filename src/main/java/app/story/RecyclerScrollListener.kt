@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.story

import androidx.recyclerview.widget.FastScroller as ScrollbarController
import io.getstream.chat.android.ui.feature.messages.list.internal.MessageListScrollHelper as MessageListView2
import ir.soldevia.hami.activity.PostRatingActivity
import ir.soldevia.hami.fragment.PaymentFragment
import ir.soldevia.hami.view.ExoPlayerRecyclerView
import io.getstream.log.Priority
import io.getstream.chat.android.ui.utils.extensions.getFragmentManager
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View

/**
 * type picks the branch, and obj must match it. For scrolls: 1 ScrollbarController, 3
 * ExoPlayerRecyclerView, 4 MessageListView2. For state changes: 0 PostRatingActivity, 2
 * PaymentFragment, 4 MessageListView2. A mismatched obj throws ClassCastException, and any other
 * type does nothing.
 */
class RecyclerScrollListener(val type: Int, val obj: Any) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when(type){
            1 -> {
                val xOffset = recyclerView.computeHorizontalScrollOffset()
                val yOffset = recyclerView.computeVerticalScrollOffset()

                val db = obj as ScrollbarController

                val verticalRange = db.mRecyclerView.computeVerticalScrollRange()
                val height = db.mRecyclerViewHeight
                // A bar is needed only when the content overflows the view and the view is at
                // least scrollbarMinimumRange long.
                db.mNeedVerticalScrollbar = verticalRange - height > 0 && height >= db.mScrollbarMinimumRange

                val horizontalRange = db.mRecyclerView.computeHorizontalScrollRange()
                val width = db.mRecyclerViewWidth
                db.mNeedHorizontalScrollbar = horizontalRange - width > 0 && width >= db.mScrollbarMinimumRange

                val noVerticalScrollPossible = !db.mNeedVerticalScrollbar
                val noHorizontalScrollPossible = !db.mNeedHorizontalScrollbar
                if (noVerticalScrollPossible && noHorizontalScrollPossible) {
                    // With nothing to scroll, the state drops to 0, set only when it differs.
                    if (db.mState != 0) {
                        db.setState(0)
                    }
                } else {
                    if (db.mNeedVerticalScrollbar) {
                        // The view's middle is mapped into the range. For height 1000, range 4000
                        // and offset 1500, the center is (500+1500)*1000/4000 = 500 and the thumb
                        // height is 1000*1000/4000 = 250, capped at height.
                        db.mVerticalThumbCenterY =
                            ((height / 2.0f + yOffset) * height / verticalRange).toInt()
                        db.mVerticalThumbHeight = (height * height / verticalRange).coerceAtMost(height)
                    }
                    if (db.mNeedHorizontalScrollbar) {
                        db.mHorizontalThumbCenterX =
                            ((width / 2.0f + xOffset) * width / horizontalRange).toInt()
                        db.mHorizontalThumbWidth = (width * width / horizontalRange).coerceAtMost(width)
                    }
                    // Only states 0 and 1 move to 1; any other state is kept.
                    if (db.mState == 0 || db.mState == 1) {
                        db.setState(1)
                    }
                }
            }
            3 -> {
                val x = obj as ExoPlayerRecyclerView
                if (x.posterImage != null && x.viewPager?.adapter == null)
                    x.posterImage?.visibility = View.VISIBLE
                // The first argument is true once the list cannot scroll further down.
                x.playVisibleItem(!recyclerView.canScrollVertically(1), false)
            }
            4 -> {
                val messageListView = obj as MessageListView2
                val logger = messageListView.logger
                // Checking isLoggable first avoids building the message when the level is off.
                if (logger.validator.isLoggable(Priority.DEBUG, logger.tag)) {
                    logger.delegate.log(
                        Priority.DEBUG,
                        logger.tag,
                        "[onScrolled] scrollToBottomButtonEnabled: ${messageListView.scrollToBottomButtonEnabled}, currentList.size: ${messageListView.currentList.size}",
                        null
                    )
                }
                // When the button is disabled or the list is empty, its visibility is left as it
                // is.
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
                    messageListView.scrollButtonView.isVisible = isVisible
                }
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when(type){
            0 -> {
                val p = recyclerView.layoutManager?.itemCount
                val db = obj as PostRatingActivity
                if (!db.isLoading) {
                    val pos =
                        (db.binding.content.recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() +1
                    // Fires when findLastVisibleItemPosition()+1 equals the item count, e.g. 20 items and findLastVisibleItemPosition() returning
                    // 19. A null count, with no layout manager, never matches. The listener is
                    // then removed so later state changes do not request the page again.
                    if (p != null && p == pos) {
                        db.ratingAdapter?.setLoading(true)
                        db.loadPage()
                        val list = db.binding.content.recyclerView
                        val listener = db.loadMoreListener
                        list.removeOnScrollListener(listener)
                    }
                }
            }
            2 -> {
                val p = recyclerView.layoutManager?.itemCount

                val pos =
                    (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() +1
                // Same end-of-list check as type 0, but here the listener is detached before
                // loadNextPage runs.
                if (p != null && p == pos) {
                    val db = obj as PaymentFragment
                    db.adapter.setLoading(true)
                    val listener = db.scrollListener
                    recyclerView.removeOnScrollListener(listener)
                    db.loadNextPage()
                }
            }
            4 -> {
                val messageListView = obj as MessageListView2
                val logger = messageListView.logger
                if (logger.validator.isLoggable(Priority.DEBUG, logger.tag)) {
                    logger.delegate.log(Priority.DEBUG, logger.tag, "[onScrollStateChanged] newState: $newState", null)
                }
                if (messageListView.disableScrollWhenShowingDialog) {
                    recyclerView.context.getFragmentManager()?.let { fragmentManager ->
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
