package ir.soldevia.hami.activity

import androidx.viewpager.widget.ViewPager
import app.story.ShowStoryPagerAdapter
import app.story.StoryThumbnailAdapter
import com.yarolegovich.discretescrollview.DiscreteScrollView

// ShowStoryActivity calls these library members under their shrunk (R8) names; here they stand
// for the real ones.

/** DiscreteScrollView.scrollListeners. */
val DiscreteScrollView.b1: MutableList<DiscreteScrollView.ScrollListener>
    get() = scrollListeners

/** DiscreteScrollView.itemChangedListeners. */
val DiscreteScrollView.a1: MutableList<DiscreteScrollView.OnItemChangedListener>
    get() = itemChangedListeners

/** RecyclerView.smoothScrollToPosition. */
fun DiscreteScrollView.p0(position: Int) {
    smoothScrollToPosition(position)
}

/** ViewPager.addOnPageChangeListener. */
fun ViewPager.b(listener: ViewPager.OnPageChangeListener) {
    addOnPageChangeListener(listener)
}

/** RecyclerView.Adapter.notifyItemRemoved. */
fun StoryThumbnailAdapter.m(position: Int) {
    notifyItemRemoved(position)
}

/** RecyclerView.Adapter.notifyItemInserted. */
fun StoryThumbnailAdapter.h(position: Int) {
    notifyItemInserted(position)
}

/** RecyclerView.Adapter.notifyDataSetChanged. */
fun StoryThumbnailAdapter.f() {
    notifyDataSetChanged()
}

/** PagerAdapter.notifyDataSetChanged. */
fun ShowStoryPagerAdapter.g() {
    notifyDataSetChanged()
}
