package app.scope

import androidx.viewpager2.widget.ViewPager2
import ir.soldevia.hami.model.CarouselModel
import ir.soldevia.hami.view.ExoPlayerRecyclerView

/**
 * Pages of the carousel of the post at [position]: a video page plays its video, a picture page
 * pauses the player.
 */
class CarouselPageChangeCallback(
    private val recyclerView: ExoPlayerRecyclerView,
    val position: Int,
    private val carousel: List<CarouselModel?>?,
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(page: Int) {
        // A null carousel, an index past its end or a null entry all count as a picture page.
        val video = carousel?.getOrNull(page)?.video
        if (video != null) {
            recyclerView.setVideo(video)
        } else {
            // Only playWhenReady is cleared, so the player keeps its media and position.
            recyclerView.player.playWhenReady = false
        }
    }
}
