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

    public ProfileBinding(ConstraintLayout rootView, ExtendedFloatingActionButton actionButton, ImageView btnProfileBack, TabLayout tabs, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.btnProfileBack = btnProfileBack;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
