/*
 * FragmentStateAdapter whose pages depend on kind. Kind 0 shows each media image of a
 * StoryViewActivity, and kind 1 shows two user-list pages for a FollowFragment. Any other value
 * shows each story image of a ShowStoryFragment. The page count for kinds other than 1 is read
 * from the host's list on every call, while kind 1 always has two pages.
 */
package app.story;

import app.ui.BaseBindingFragment2;
import app.ui.ImageTransitionFragment;
import app.ui.UserListFragment;
import app.ui.UserListFragment2;
import app.chat.state.StoryViewModel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import ir.soldevia.hami.activity.StoryViewActivity;
import ir.soldevia.hami.fragment.FollowFragment;
import ir.soldevia.hami.fragment.ShowStoryFragment;
import ir.soldevia.hami.model.MediaModel;

// Pager adapter for the story viewer, the follow screen and the story fragment; kind selects the host.
public final class StoryPagerAdapter extends FragmentStateAdapter {

    /**
     * Must match the host's type, since createFragment and getItemCount cast host according to it.
     */
    public final int kind;
    public final Object host;

    public StoryPagerAdapter(Object host, FragmentActivity activity, int kind) {
        // This constructor takes the fragment manager and lifecycle from the given activity.
        super(activity);
        this.kind = kind;
        this.host = host;
    }

    /**
     * For hosts that hand over a fragment manager: the pages live in that manager and follow the
     * host's lifecycle.
     */
    public StoryPagerAdapter(Object host, FragmentManager fragmentManager, int kind) {
        // host must implement LifecycleOwner, or this cast fails while the adapter is being
        // constructed.
        super(fragmentManager, ((LifecycleOwner) host).getLifecycle());
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Fragment createFragment(int i) {
        switch (kind) {
            case 0: {
                // Position i indexes the media list directly, so it must stay below getItemCount,
                // which reads the same list.
                String image = ((MediaModel) ((StoryViewActivity) host).getMediaList().get(i)).getImage();
                ImageTransitionFragment fragment = new ImageTransitionFragment();
                fragment.setImageUrl(image);
                return fragment;
            }
            case 1: {
                FollowFragment follow = (FollowFragment) host;
                final StoryViewModel viewModel = follow.getStoryViewModel();
                BaseBindingFragment2 pageFragment;
                // Position 1 gets UserListFragment2 and any other position, with a count of two
                // that is position 0, gets UserListFragment. Both receive the profile id and the
                // follow fragment's child fragment manager.
                if (i == 1) {
                    FragmentManager childFragmentManager = follow.getChildFragmentManager();
                    // The id is read from the view model's profile each time a page is created,
                    // not when the adapter is built.
                    int id = viewModel.getProfile().getId();
                    UserListFragment2 secondFragment = new UserListFragment2();
                    pageFragment = secondFragment;
                    secondFragment.page = id;
                    secondFragment.fragmentManager = childFragmentManager;
                } else {
                    FragmentManager childFragmentManager = follow.getChildFragmentManager();
                    int id = viewModel.getProfile().getId();
                    UserListFragment firstFragment = new UserListFragment();
                    pageFragment = firstFragment;
                    firstFragment.userId = id;
                    firstFragment.setManager(childFragmentManager);
                }
                return pageFragment;
            }
            default: {
                // Same pattern as kind 0, but reading the ShowStoryFragment's story list at
                // position i.
                String image = ((MediaModel) ((ShowStoryFragment) host).getStories().get(i)).getImage();
                ImageTransitionFragment fragment = new ImageTransitionFragment();
                fragment.setImageUrl(image);
                return fragment;
            }
        }
    }

    @Override
    public final int getItemCount() {
        switch (kind) {
            case 0:
                return ((StoryViewActivity) host).getMediaList().size();
            case 1:
                return 2;
            default:
                return ((ShowStoryFragment) host).getStories().size();
        }
    }
}
