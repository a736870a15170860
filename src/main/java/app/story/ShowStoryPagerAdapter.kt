package app.story

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.ui.MediaDetailFragment
import ir.soldevia.hami.activity.ShowStoryActivity

/**
 * The pages of ShowStoryActivity's ViewPager: one MediaDetailFragment per entry of the activity's
 * media list, each given the story and its media. Pages are made when shown and their state kept
 * when they go; only the current page is marked visible.
 */
@Suppress("DEPRECATION")
class ShowStoryPagerAdapter(
    val activity: ShowStoryActivity,
    fragmentManager: FragmentManager,
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    /**
     * A null media list gives no pages.
     */
    override fun getCount(): Int = activity.mediaList?.size ?: 0

    override fun getItem(position: Int): Fragment {
        val fragment = MediaDetailFragment()
        // The story and media are set as fields, not arguments.
        fragment.story = activity.story
        // mediaList must still be set when a page is made, or !! throws.
        fragment.media = activity.mediaList!![position]
        return fragment
    }
}
