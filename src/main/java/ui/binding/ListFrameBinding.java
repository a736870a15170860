/*
 * Pairs a FrameLayout root with a RecyclerView, both passed in by the caller; getRoot returns the
 * frame, and the list is reached through its field without a lookup.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ListFrameBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final RecyclerView searchRecyclerView;

    public ListFrameBinding(FrameLayout rootView, RecyclerView searchRecyclerView) {
        this.rootView = rootView;
        this.searchRecyclerView = searchRecyclerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
