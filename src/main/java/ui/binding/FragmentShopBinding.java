/*
 * Keeps the shop screen's views under a FrameLayout root: a content frame, a top sheet with a
 * header and logo image, two list parts for slides and stories, and a tab layout with a
 * ViewPager2. The constructor only stores them, and getRoot returns the frame.
 */
package ui.binding;

import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of the shop screen: header with logo, slides and stories lists, tabs and pager.
 */
public final class FragmentShopBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final FrameLayout contentFrame;
    public final ConstraintLayout topSheetLayout;
    public final ConstraintLayout headerLayout;
    public final ShapeableImageView logoImage;
    /**
     * slidesList and storiesList are separate DualListBinding instances, each with its own views,
     * so code must pick the right one.
     */
    public final DualListBinding slidesList;
    public final DualListBinding storiesList;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    /**
     * The arguments follow the field order and nothing is checked, so a null is stored as is.
     */
    public FragmentShopBinding(FrameLayout rootView, FrameLayout contentFrame, ConstraintLayout topSheetLayout, ConstraintLayout headerLayout, ShapeableImageView logoImage, DualListBinding slidesList, DualListBinding storiesList, TabLayout tabLayout, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.topSheetLayout = topSheetLayout;
        this.headerLayout = headerLayout;
        this.logoImage = logoImage;
        this.slidesList = slidesList;
        this.storiesList = storiesList;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
