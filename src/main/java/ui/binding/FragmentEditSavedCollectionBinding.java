/*
 * Holds the edit-collection sheet's views: the title input, the cover image and the two text
 * actions for deleting the cover and cancelling. Everything is stored as passed, and getRoot
 * returns the frame layout at the top.
 */
package ui.binding;

import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding of the edit-collection sheet: title field, cover image and the delete and cancel actions.
 */
public final class FragmentEditSavedCollectionBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final TextInputEditText titleInput;
    public final ShapeableImageView coverEdit;
    public final TextView tvCoverDelete;
    public final TextView tvCancel;

    /**
     * tvCoverDelete and tvCancel share a type, so only their position in this call tells them
     * apart.
     */
    public FragmentEditSavedCollectionBinding(FrameLayout rootView, TextInputEditText titleInput, ShapeableImageView coverEdit, TextView tvCoverDelete, TextView tvCancel) {
        this.rootView = rootView;
        this.titleInput = titleInput;
        this.coverEdit = coverEdit;
        this.tvCoverDelete = tvCoverDelete;
        this.tvCancel = tvCancel;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
