package ui.binding;

import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the photo filter panel: the list of filter thumbnails.
 */
public final class FragmentPhotoFilterBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final RecyclerView rvFilters;

    public FragmentPhotoFilterBinding(FrameLayout rootView, RecyclerView rvFilters) {
        this.rootView = rootView;
        this.rvFilters = rvFilters;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
