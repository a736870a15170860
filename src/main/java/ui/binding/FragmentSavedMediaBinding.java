/*
 * Binds an already inflated saved-media layout: bind looks up eight child views by id in a fixed
 * order, throws on the first one that is absent, and only then builds the binding through the
 * constructor. The fields then give callers the delete and move buttons, the select-all check box,
 * an image, the progress bar, the refresh layout with the product image grid and the empty-state
 * text, and getRoot returns the ConstraintLayout root.
 */
package ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ir.soldevia.hami.R;

/**
 * Binding of the saved media screen: the media grid in a refresh layout, the select-all box, the
 * move and delete buttons, the progress bar and the empty grid's message.
 */
public final class FragmentSavedMediaBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final MaterialButton btnDelete;
    public final MaterialButton btnMove;
    public final CheckBox cbAllSelect;
    public final ImageView ivMedia;
    public final ProgressBar pbProcessTotal;
    public final SwipeRefreshLayout refreshMediaCollectionLayout;
    public final RecyclerView rvProductImages;
    public final TextView emptyState;

    /**
     * The constructor assigns without checks; bind is the path that checks every field for null
     * before construction.
     */
    public FragmentSavedMediaBinding(ConstraintLayout rootView, MaterialButton btnDelete, MaterialButton btnMove, CheckBox cbAllSelect, ImageView ivMedia, ProgressBar pbProcessTotal, SwipeRefreshLayout refreshMediaCollectionLayout, RecyclerView rvProductImages, TextView emptyState) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.btnMove = btnMove;
        this.cbAllSelect = cbAllSelect;
        this.ivMedia = ivMedia;
        this.pbProcessTotal = pbProcessTotal;
        this.refreshMediaCollectionLayout = refreshMediaCollectionLayout;
        this.rvProductImages = rvProductImages;
        this.emptyState = emptyState;
    }

    /**
     * Binds an inflated fragment_saved_media layout; a missing child view throws with its resource name.
     */
    public static FragmentSavedMediaBinding bind(View rootView) {
        // One id variable is reassigned before each lookup, so when a check fails, the message
        // reads the resource name of that same id.
        int id;
        id = R.id.btnDelete;
        // findChildViewById searches under rootView for the id and returns null when nothing
        // matches, which the check below turns into an exception.
        MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
        if (btnDelete == null) {
            // The message joins a fixed prefix with the full resource name from getResourceName,
            // in the form package:id/btnDelete, so the failing view can be found in the layout.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Lookups run in the order delete, move, select-all, image, progress, refresh, grid, empty
        // state; if two views are absent, only the first in this order is reported.
        id = R.id.btnMove;
        MaterialButton btnMove = ViewBindings.findChildViewById(rootView, id);
        if (btnMove == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.cbAllSelect;
        CheckBox cbAllSelect = ViewBindings.findChildViewById(rootView, id);
        if (cbAllSelect == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.ivMedia;
        ImageView ivMedia = ViewBindings.findChildViewById(rootView, id);
        if (ivMedia == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.pbProcessTotal;
        ProgressBar pbProcessTotal = ViewBindings.findChildViewById(rootView, id);
        if (pbProcessTotal == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.refreshMediaCollectionLayout;
        SwipeRefreshLayout refreshMediaCollectionLayout = ViewBindings.findChildViewById(rootView, id);
        if (refreshMediaCollectionLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.rvProductImages;
        RecyclerView rvProductImages = ViewBindings.findChildViewById(rootView, id);
        if (rvProductImages == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // emptyState is required like the others, so a layout without the message view fails here
        // even though every earlier lookup succeeded.
        id = R.id.emptyState;
        TextView emptyState = ViewBindings.findChildViewById(rootView, id);
        if (emptyState == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The cast requires the layout's top element to be a ConstraintLayout; any other root type
        // throws ClassCastException after all eight lookups have passed.
        return new FragmentSavedMediaBinding((ConstraintLayout) rootView, btnDelete, btnMove, cbAllSelect, ivMedia, pbProcessTotal, refreshMediaCollectionLayout, rvProductImages, emptyState);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
