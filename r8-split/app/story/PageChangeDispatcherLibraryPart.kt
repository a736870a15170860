/*
 * Dispatches page-change events by type, with type and target fixed at construction and target
 * cast according to type in each method. Type 2 moves selection backgrounds and animations between
 * a CircleIndicator3's children, and type 3 calls update(false) on a FragmentLifecycleEnforcer for
 * scroll-state changes and selections. Type 4 fans every event out to a list of callbacks, and
 * type 5 hands selections to an AttachmentGalleryActivity.
 */
package app.story

import android.view.View
import app.lifecycle.FragmentLifecycleEnforcer
import io.getstream.chat.android.ui.feature.gallery.AttachmentGalleryActivity
import me.relex.circleindicator.CircleIndicator3
import pager.PageChangeCallback
import java.util.ArrayList
import java.util.ConcurrentModificationException

// Split off app.story.PageChangeDispatcher (an R8 merge of ViewPager2 page-change callbacks).
// Left out of the build: these types are callbacks the served libraries register themselves, and
// the app builds none of them: 2 CircleIndicator3's internal page callback (BaseCircleIndicator:
// mLastPosition, mViewpager, mAnimatorIn/mAnimatorOut, mIndicator(Unselected)BackgroundResId),
// 3 androidx.viewpager2 FragmentStateAdapter.FragmentMaxLifecycleEnforcer
// (updateFragmentMaxLifecycle(false)), 4 ViewPager2's CompositeOnPageChangeCallback (the no-argument
// constructor; fans every event out to its list), 5 Stream's AttachmentGalleryActivity
// (onGalleryPageSelected). Types 0 and 1 are app code and stay in PageChangeDispatcher.
class PageChangeDispatcherLibraryPart : PageChangeCallback {
    /**
     * For any type other than 2 to 5, every callback does nothing.
     */
    val type: Int
    /**
     * Holds a CircleIndicator3 for type 2, a FragmentLifecycleEnforcer for 3, an ArrayList of
     * callbacks for 4 and an AttachmentGalleryActivity for 5. A mismatched pair throws
     * ClassCastException on the first event that type handles.
     */
    val target: Any

    constructor(type: Int, target: Any) {
        this.type = type
        this.target = target
    }

    /**
     * Builds type 4 around a new empty list with initial capacity 3; callbacks must be added to
     * target before any event can reach them.
     */
    constructor() : this(4, ArrayList<PageChangeCallback>(3))

    override fun onPageScrollStateChanged(state: Int) {
        when (type) {
            3 -> (target as FragmentLifecycleEnforcer).update(false)
            // Each event is forwarded in list order. A list changed during the loop surfaces as
            // ConcurrentModificationException, which is rethrown as IllegalStateException with it
            // as the cause; the same holds in the other two methods.
            4 -> try {
                (target as ArrayList<PageChangeCallback>).forEach {
                    it.onPageScrollStateChanged(state)
                }
            } catch (exception: ConcurrentModificationException) {
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", exception)
            }
        }
    }

    /**
     * Only type 4 reacts to scrolling; the other types ignore it.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (type) {
            4 -> try {
                (target as ArrayList<PageChangeCallback>).forEach {
                    it.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }
            } catch (exception: ConcurrentModificationException) {
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", exception)
            }
        }
    }

    override fun onPageSelected(position: Int) {
        when (type) {
            2 -> {
                val ci = target as CircleIndicator3
                // Returns early when position equals x, when y has no adapter, or when that
                // adapter reports no items. Because x is set to position at the end, selecting the
                // same position again does nothing.
                if (position == ci.x || ci.y.adapter == null || ci.y.adapter!!.getItemCount() <= 0) {
                    return
                }
                // Whichever of u and t is running is ended and then cancelled before either is
                // given a new target below.
                if (ci.u.isRunning) {
                    ci.u.end()
                    ci.u.cancel()
                }
                if (ci.t.isRunning) {
                    ci.t.end()
                    ci.t.cancel()
                }
                // With a negative x, only the newly selected child is restyled and animated.
                if (ci.x >= 0) {
                    val currentIndicator = ci.getChildAt(ci.x)
                    if (currentIndicator != null) {
                        currentIndicator.setBackgroundResource(ci.s)
                        ci.u.setTarget(currentIndicator)
                        ci.u.start()
                    }
                }
                // getChildAt returns null for a position past the last child; in that case no view
                // is restyled, but x is still updated.
                val selectedIndicator = ci.getChildAt(position)
                if (selectedIndicator != null) {
                    selectedIndicator.setBackgroundResource(ci.r)
                    ci.t.setTarget(selectedIndicator)
                    ci.t.start()
                }
                ci.x = position
            }
            3 -> (target as FragmentLifecycleEnforcer).update(false)
            4 -> try {
                (target as ArrayList<PageChangeCallback>).forEach {
                    it.onPageSelected(position)
                }
            } catch (exception: ConcurrentModificationException) {
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", exception)
            }
            // Type 5 forwards only selections; scroll and scroll-state events are ignored for it.
            5 -> (target as AttachmentGalleryActivity).U(position)
        }
    }
}
