/*
 * Wraps the my-stories screen's ConstraintLayout root and its single RecyclerView, both stored as
 * given by the constructor, with the root returned by getRoot.
 */
package ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the my-stories grid.
 */
public final class FragmentMyStoriesBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView recyclerview;

    public FragmentMyStoriesBinding(ConstraintLayout rootView, RecyclerView recyclerview) {
        this.rootView = rootView;
        this.recyclerview = recyclerview;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
