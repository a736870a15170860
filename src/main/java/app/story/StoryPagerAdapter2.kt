package app.story

import androidx.fragment.app.Fragment
import app.lifecycle.FragmentPageAdapter
import app.ui.MediaListFragment
import app.util.Pair2
import ir.soldevia.hami.activity.EditStoryActivity
import ir.soldevia.hami.fragment.ProfileFragment

class StoryPagerAdapter2 : FragmentPageAdapter {
    val type: Int
    val p2Items: List<Pair2>

    constructor(activity: EditStoryActivity, p2Items: List<Pair2>) : super(activity) {
        this.p2Items = p2Items
        this.type = 0
    }

    constructor(fragment: ProfileFragment, fragments: List<Pair2>) : super(fragment) {
        this.p2Items = fragments
        this.type = 1
    }

    override fun getItemCount(): Int {
        // The edit-story form always shows two pages whatever the list size; the profile form
        // shows one page per item.
        return if (type == 0) 2 else p2Items.size
    }

    override fun createFragment(position: Int): Fragment {
        if (type == 0) {
            val f = MediaListFragment()
            f.items = p2Items
            // Each of the two pages gets the same items but a mode taken from its position, 0 or
            // 1.
            f.mode = position
            return f
        } else {
            // The first element of each pair must already be a Fragment instance, and that same
            // instance is returned every time.
            return p2Items[position].first as Fragment
        }
    }
}
