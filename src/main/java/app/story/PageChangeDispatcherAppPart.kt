/*
 * Reacts to ViewPager2 page events for one of two screens chosen by type, casting target to that
 * screen. For type 1 it stops the shop banner's auto-slide while the user drags and schedules it
 * again once scrolling settles. For type 0 it hides the media viewer's image view, resets the
 * bound carousel holder and, when the selected item has a video, loads it into the player and
 * starts playback.
 */
package app.story

import android.view.View
import ir.soldevia.hami.activity.ViewMediaActivity
import ir.soldevia.hami.fragment.ShopFragment
import androidx.media3.common.MediaItem as PlaybackItem
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback as PageChangeCallback
import ui.binding.ViewMediaBinding

/**
 * Page change callback whose behaviour is selected by [type]: 0 is the media viewer's carousel
 * (ViewMediaActivity), 1 the shop banner's auto-slide (ShopFragment).
 */
class PageChangeDispatcher : PageChangeCallback {
    val type: Int
    val target: Any

    constructor(type: Int, target: Any) : super() {
        this.type = type
        this.target = target
    }

    override fun onPageScrollStateChanged(state: Int) {
        when (type) {
            1 -> {
                val sf = target as ShopFragment
                val r = sf.autoSlideRunnable
                val handler = sf.mainHandler
                // ViewPager2 state 0 is idle and 1 is dragging; settling (2) leaves the timer as
                // it is.
                if (state == 0) {
                    handler.postDelayed(r, sf.slideIntervalMs)
                } else if (state == 1) {
                    handler.removeCallbacks(r)
                }
            }
        }
    }

    override fun onPageSelected(position: Int) {
        when (type) {
            0 -> {
                val activity = target as ViewMediaActivity
                val binding = activity.binding as ViewMediaBinding
                binding.imageView.visibility = View.GONE
                val adapter = activity.carouselAdapter
                if (adapter != null) {
                    adapter.showImage(adapter.boundHolder!!)
                }
                // Only items with a video reach the player; carouselModels, the selected entry and
                // the player must be non-null here, or the !! throws.
                if (activity.carouselModels!![position]!!.video != null) {
                    val video = activity.carouselModels!![position]!!.video
                    activity.player!!.setMediaItem(PlaybackItem.fromUri(video ?: ""))
                    activity.player!!.prepare()
                    activity.player!!.setPlayWhenReady(true)
                }
            }
        }
    }
}
