package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ir.soldevia.hami.R;

/**
 * Binding of the photo editor tools panel: the list of editing tools.
 */
public final class FragmentPhotoEditBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView recyclerView;

    public FragmentPhotoEditBinding(ConstraintLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    /**
     * Inflates the fragment_photo_edit layout unattached, adds it to parent when asked, and looks up its child views;
     * a missing child view throws with its resource name.
     */
    public static FragmentPhotoEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout root itself rather than parent.
        // The root is added by hand below.
        View root = inflater.inflate(R.layout.fragment_photo_edit, parent, false);
        if (attachToParent) {
            // Here parent must be non-null, or this throws NullPointerException.
            parent.addView(root);
        }
        int id;
        id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
        if (recyclerView == null) {
            // Fails at bind time and names the missing id, instead of failing later at first use.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // The cast assumes the layout root is a ConstraintLayout.
        return new FragmentPhotoEditBinding((ConstraintLayout) root, recyclerView);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
