package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Binding of the media viewer (layout activity_view_media): the container the image or the video
 * is put in, the play overlay and the carousel pager. ViewMediaActivity.createBinding builds it.
 */
public final class ViewMediaBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final FrameLayout container;
    public final ImageView imageView;
    public final ViewPager2 pager;

    /**
     * Public constructor with no lookups or null checks; whoever builds it must pass the views of
     * activity_view_media.
     */
    public ViewMediaBinding(ConstraintLayout rootView, FrameLayout container, ImageView imageView, ViewPager2 pager) {
        this.rootView = rootView;
        this.container = container;
        this.imageView = imageView;
        this.pager = pager;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
