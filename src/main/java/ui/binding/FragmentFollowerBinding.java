/*
 * Holds the follower list's views: the layout shown when there are no followers and the recycler
 * view that lists them. Both are stored with the root as passed, and getRoot returns the
 * constraint layout.
 */
package ui.binding;

import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the follower list: the empty-state layout and the list.
 */
public final class FragmentFollowerBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout emptyLayout;
    public final RecyclerView recyclerView;

    public FragmentFollowerBinding(ConstraintLayout rootView, LinearLayout emptyLayout, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
