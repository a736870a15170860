/*
 * Feeds a ViewPager2 with fragments in one of two modes, set by the constructor used. For
 * EditStoryActivity, two MediaListFragment pages get the same media list and differ only in mode,
 * which is the page position, 0 or 1. For ProfileFragment, each page is the fragment held in the
 * matching (title, fragment) pair.
 */
package app.story

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.MediaListFragment
import ir.soldevia.hami.model.MediaModel
import ir.soldevia.hami.activity.EditStoryActivity
import ir.soldevia.hami.fragment.ProfileFragment

class StoryPagerAdapter2 : FragmentStateAdapter {
    val type: Int
    val p2Items: List<Any?>

    constructor(activity: EditStoryActivity, p2Items: List<MediaModel>) : super(activity) {
        this.p2Items = p2Items
        this.type = 0
    }

    constructor(fragment: ProfileFragment, fragments: List<Pair<Int, Fragment>>) : super(fragment) {
        this.p2Items = fragments
        this.type = 1
    }

    override fun getItemCount(): Int {
        // Type 0 always has two pages, whatever the size of the media list.
        return if (type == 0) 2 else p2Items.size
    }

    override fun createFragment(position: Int): Fragment {
        if (type == 0) {
            val f = MediaListFragment()
            @Suppress("UNCHECKED_CAST")
            f.items = p2Items as List<MediaModel>
            f.mode = position
            return f
        } else {
            // The second element of each (title, page) pair must already be a Fragment instance,
            // and that same instance is returned every time.
            return (p2Items[position] as Pair<*, *>).second as Fragment
        }
    }
}
