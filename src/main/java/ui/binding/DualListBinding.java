package ui.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Every variant returns the same RecyclerView root, so variant only records which layout was
 * bound.
 */
public final class DualListBinding implements ViewBinding {
    public final int variant;
    public final RecyclerView rootView;
    public final RecyclerView firstList;
    /** The list as the charge screen names it (same view as rootView). */
    public final RecyclerView chargesRecyclerView;

    public DualListBinding(RecyclerView rootView, RecyclerView firstList, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.firstList = firstList;
        this.chargesRecyclerView = rootView;
    }

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return this.rootView;
            case 1:
                return this.rootView;
            default:
                return this.rootView;
        }
    }

    /** Binds a list view looked up by id: the view itself is the list (variant 0). */
    public static DualListBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        RecyclerView list = (RecyclerView) rootView;
        return new DualListBinding(list, list, 0);
    }
}
