/*
 * Holds direct references to the views of the sheet for moving items to a collection, so callers
 * reach them without repeated lookups. The constructor only stores what it is given, and getRoot
 * hands back the ConstraintLayout passed as rootView.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the move-to-collection sheet: dividers, the collection list, toolbar and title.
 */
public final class FragmentMoveToCollectionBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final View divider;
    public final View divider2;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    public final TextView title;

    /**
     * Nothing is checked here, so a null argument is stored as is and only fails when that field
     * is used.
     */
    public FragmentMoveToCollectionBinding(ConstraintLayout rootView, View divider, View divider2, RecyclerView recyclerView, Toolbar toolbar, TextView title) {
        this.rootView = rootView;
        this.divider = divider;
        this.divider2 = divider2;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
