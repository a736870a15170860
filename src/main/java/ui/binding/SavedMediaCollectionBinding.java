/*
 * Holds the views of one saved-media collection screen as public fields: the caller finds the
 * views itself and passes them in, and getRoot returns the FrameLayout that contains the others.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of a saved-media collection: the empty-state layout, the media list and its pull-to-refresh
 * wrapper.
 */
public final class SavedMediaCollectionBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final LinearLayout stateLayout;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Does no lookup and no null check, and no field is marked non-null, so any view passed as
     * null is stored as null and fails only when it is used.
     */
    public SavedMediaCollectionBinding(FrameLayout rootView, LinearLayout stateLayout, RecyclerView recyclerView,
            SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.stateLayout = stateLayout;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
