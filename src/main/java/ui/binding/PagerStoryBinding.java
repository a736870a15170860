package ui.binding;

import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of one story page: the frame is both the root and the container.
 */
public final class PagerStoryBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final FrameLayout container;

    public PagerStoryBinding(FrameLayout rootView, FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
