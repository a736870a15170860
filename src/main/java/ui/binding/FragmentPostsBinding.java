/*
 * Bundles the posts screen's FrameLayout root with an ExoPlayerRecyclerView list and the
 * SwipeRefreshLayout around it; getRoot is marked NonNull and returns the frame given to the
 * constructor.
 */
package ui.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import ir.soldevia.hami.view.ExoPlayerRecyclerView;

/** Binding of a posts list (layout fragment_posts): the list and its refresh layout. */
public final class FragmentPostsBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ExoPlayerRecyclerView list;
    public final SwipeRefreshLayout refresh;

    /**
     * rootView must not be null, since getRoot declares a NonNull result and returns this field
     * unchanged.
     */
    public FragmentPostsBinding(FrameLayout rootView, ExoPlayerRecyclerView list, SwipeRefreshLayout refresh) {
        this.rootView = rootView;
        this.list = list;
        this.refresh = refresh;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
