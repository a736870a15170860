@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.story

import android.view.View
import androidx.viewpager2.adapter.FragmentStateAdapter.FragmentMaxLifecycleEnforcer as FragmentLifecycleEnforcer
import io.getstream.chat.android.ui.feature.gallery.AttachmentGalleryActivity
import ir.soldevia.hami.activity.ViewMediaActivity
import ir.soldevia.hami.fragment.ShopFragment
import me.relex.circleindicator.CircleIndicator3
import androidx.media3.common.MediaItem as PlaybackItem
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback as PageChangeCallback
import ui.binding.ViewMediaBinding
import java.util.ArrayList
import java.util.ConcurrentModificationException

/**
 * Page change callback whose behaviour is selected by [type]; type 4 forwards every event
 * to the list of callbacks held in [target].
 */
class PageChangeDispatcher : PageChangeCallback {
    val type: Int
    val target: Any

    constructor(type: Int, target: Any) : super() {
        this.type = type
        this.target = target
    }

    /**
     * The no-argument form dispatches to an initially empty callback list with room for three
     * entries.
     */
    constructor() : this(4, ArrayList<PageChangeCallback>(3))

    override fun onPageScrollStateChanged(state: Int) {
        when (type) {
            1 -> {
                val sf = target as ShopFragment
                val r = sf.autoSlideRunnable
                val handler = sf.mainHandler
                // State 0 means idle, so auto-sliding restarts after the interval; state 1 means
                // the user is dragging, so the pending slide is dropped.
                if (state == 0) {
                    handler.postDelayed(r, sf.slideIntervalMs)
                } else if (state == 1) {
                    handler.removeCallbacks(r)
                }
            }
            // Types 3 and 1 react to scroll state, while type 3 also reacts to selection; other
            // types ignore this event.
            3 -> (target as FragmentLifecycleEnforcer).updateFragmentMaxLifecycle(false)
            // Type 4 fans each event out to every registered callback in list order.
            4 -> try {
                (target as ArrayList<PageChangeCallback>).forEach {
                    it.onPageScrollStateChanged(state)
                }
            } catch (exception: ConcurrentModificationException) {
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", exception)
            }
        }
    }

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
            0 -> {
                val activity = target as ViewMediaActivity
                val binding = activity.binding as ViewMediaBinding
                binding.overlay.visibility = View.GONE
                val adapter = activity.carouselAdapter
                if (adapter != null) {
                    // Resets the holder that was showing before the page changed; this throws if
                    // the adapter exists but has no current holder.
                    adapter.showImage(adapter.boundHolder!!)
                }
                // Only pages with a video reload the player and start playback, and the player is
                // required to be set.
                if (activity.carouselModels!![position]!!.video != null) {
                    val video = activity.carouselModels!![position]!!.video
                    activity.player!!.setMediaItem(PlaybackItem.fromUri(video ?: ""))
                    activity.player!!.prepare()
                    activity.player!!.setPlayWhenReady(true)
                }
            }
            2 -> {
                val ci = target as CircleIndicator3
                // Nothing is animated when the same page is reselected or when the pager adapter
                // is missing or empty.
                if (position == ci.mLastPosition || ci.mViewpager.adapter == null || ci.mViewpager.adapter!!.getItemCount() <= 0) {
                    return
                }
                // Animators still running from a previous change are finished before being
                // retargeted, so an indicator does not keep a half-applied state.
                if (ci.mAnimatorIn.isRunning) {
                    ci.mAnimatorIn.end()
                    ci.mAnimatorIn.cancel()
                }
                if (ci.mAnimatorOut.isRunning) {
                    ci.mAnimatorOut.end()
                    ci.mAnimatorOut.cancel()
                }
                // A negative previous index means no indicator was selected yet, so only the new
                // one is animated.
                if (ci.mLastPosition >= 0) {
                    val currentIndicator = ci.getChildAt(ci.mLastPosition)
                    if (currentIndicator != null) {
                        currentIndicator.setBackgroundResource(ci.mIndicatorUnselectedBackgroundResId)
                        ci.mAnimatorIn.setTarget(currentIndicator)
                        ci.mAnimatorIn.start()
                    }
                }
                val selectedIndicator = ci.getChildAt(position)
                if (selectedIndicator != null) {
                    selectedIndicator.setBackgroundResource(ci.mIndicatorBackgroundResId)
                    ci.mAnimatorOut.setTarget(selectedIndicator)
                    ci.mAnimatorOut.start()
                }
                // Record the new index last so the next change can find the indicator to deselect.
                ci.mLastPosition = position
            }
            3 -> (target as FragmentLifecycleEnforcer).updateFragmentMaxLifecycle(false)
            4 -> try {
                (target as ArrayList<PageChangeCallback>).forEach {
                    it.onPageSelected(position)
                }
            } catch (exception: ConcurrentModificationException) {
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", exception)
            }
            5 -> (target as AttachmentGalleryActivity).onGalleryPageSelected(position)
        }
    }
}
