package ui.binding;

import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of the profile screen: action button, back button, tabs, title and pager.
 */
public final class ProfileBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ExtendedFloatingActionButton actionButton;
    public final ImageView btnProfileBack;
    public final TabLayout tabs;
    public final ViewPager2 viewPager;
    /** The tab pager (same view as viewPager). */
    public final ViewPager2 pager;
    /** The Instagram page button (id instagram). */
    public final ImageView button;
    /** The extended chat button (same view as actionButton), which also carries the unread badge. */
    public final ExtendedFloatingActionButton banner;
    public final ExtendedFloatingActionButton badgeAnchor;

    public ProfileBinding(ConstraintLayout rootView, ExtendedFloatingActionButton actionButton, ImageView btnProfileBack, TabLayout tabs, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.btnProfileBack = btnProfileBack;
        this.tabs = tabs;
        this.viewPager = viewPager;
        this.pager = viewPager;
        // Looked up with findViewById, so it is null when the layout has no instagram id. The
        // other fields are passed in.
        this.button = rootView.findViewById(ir.soldevia.hami.R.id.instagram);
        // banner and badgeAnchor are both actionButton. Text, badge or listener changes made
        // through any of the three names affect one view.
        this.banner = actionButton;
        this.badgeAnchor = actionButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
