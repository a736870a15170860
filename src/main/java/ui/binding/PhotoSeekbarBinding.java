/*
 * Holds the photo adjust bar's seek bar and its two image buttons. The public constructor stores
 * views it is given. inflate instead builds the tree itself and checks seekBar, done02 and
 * cancel02 in that order; each lookup throws before the next one runs, so the error names the
 * first missing view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ir.soldevia.hami.R;
import ir.soldevia.hami.view.NegativeSeekBar;

/**
 * Binding of the photo adjust bar: the seek bar with its done and cancel buttons.
 */
public final class PhotoSeekbarBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final NegativeSeekBar seekBar;
    public final ImageView done02;
    public final ImageView cancel02;

    public PhotoSeekbarBinding(ConstraintLayout rootView, NegativeSeekBar seekBar, ImageView done02, ImageView cancel02) {
        this.rootView = rootView;
        this.seekBar = seekBar;
        this.done02 = done02;
        this.cancel02 = cancel02;
    }

    /**
     * Inflates the photo_seekbar layout unattached, adds it to parent when asked, and looks up its child views;
     * a missing child view throws with its resource name.
     */
    public static PhotoSeekbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.photo_seekbar, parent, false);
        // The root is added to parent before any lookup, so if a child is missing the exception is
        // thrown with the view already attached to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        int id;
        // The lookup searches the root's descendants, not the root itself.
        id = R.id.seekBar;
        NegativeSeekBar seekBar = ViewBindings.findChildViewById(root, id);
        if (seekBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.done02;
        ImageView done02 = ViewBindings.findChildViewById(root, id);
        if (done02 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.cancel02;
        ImageView cancel02 = ViewBindings.findChildViewById(root, id);
        if (cancel02 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
        // ClassCastException here, after all three lookups have passed.
        return new PhotoSeekbarBinding((ConstraintLayout) root, seekBar, done02, cancel02);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
