/*
 * Shows followers and following as two tabs over a ViewPager2, labelled with counts read once from
 * StoryViewModel's profile, and opens at the page given in the navigation arguments.
 */
package ir.soldevia.hami.fragment

import app.story.StoryPagerAdapter
import app.ui.BaseBindingFragment2
import app.ui.FollowBindingInflater
import app.ui.FollowFragmentArgs
import ui.binding.FragmentFollowBinding
import app.chat.state.StoryViewModel
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.google.android.material.tabs.TabLayoutMediator
import ir.soldevia.hami.R

class FollowFragment : BaseBindingFragment2<FragmentFollowBinding>(FollowBindingInflater) {
    val storyViewModel: StoryViewModel by activityViewModels()
    val followArgs: FollowFragmentArgs by navArgs()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The index order must match the pager's pages; 12 followers gives a first title of "12 "
        // followed by the follower string.
        val titles = arrayOf(
            storyViewModel.profile.followerCount.toString() + " " + getString(R.string.follower),
            storyViewModel.profile.followingCount.toString() + " " + getString(R.string.following)
        )
        val mediator = TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { tab, position ->
            tab.text = titles[position]
        }
        // The adapter is set before attach, since TabLayoutMediator.attach needs an adapter
        // already on the ViewPager2.
        binding.viewPager.adapter = StoryPagerAdapter(this, requireActivity(), 1)
        mediator.attach()
        // false switches to the requested page without a scroll animation.
        binding.viewPager.setCurrentItem(followArgs.page, false)
    }
}
