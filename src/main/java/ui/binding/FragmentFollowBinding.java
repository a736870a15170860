/*
 * Pairs the follow screen's tab row with the pager under it so a caller can link them. Both are
 * stored with the root unchanged, and getRoot returns the frame layout.
 */
package ui.binding;

import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of the follow screen: tabs over a pager.
 */
public final class FragmentFollowBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public FragmentFollowBinding(FrameLayout rootView, TabLayout tabLayout, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
