package ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

/**
 * Binding of a story's media screen (layout activity_show_story), made by ShowStoryActivity's
 * createBinding: the thumbnail strip, the close button and the media pager.
 */
public final class ShowStoryBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final DiscreteScrollView storyList;
    public final ImageView closeButton;
    public final ViewPager viewPager;

    /**
     * The views are given by the caller and never looked up or checked, so a missing view shows up
     * only when it is first used.
     */
    public ShowStoryBinding(ConstraintLayout rootView, DiscreteScrollView storyList, ImageView closeButton,
            ViewPager viewPager) {
        this.rootView = rootView;
        this.storyList = storyList;
        this.closeButton = closeButton;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
