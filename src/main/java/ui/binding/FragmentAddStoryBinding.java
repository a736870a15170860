/*
 * Holds direct references to the add-story screen's views so a screen reaches them without lookups
 * by id. The constructor stores all four as passed, and getRoot returns the constraint layout a
 * caller shows.
 */
package ui.binding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding of the add-story screen: caption field, image preview and toolbar title.
 */
public final class FragmentAddStoryBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextInputEditText captionView;
    public final ImageView previewView;
    public final TextView toolbarView;

    /**
     * Each argument becomes a final field unchanged, so later reads see these exact view objects.
     */
    public FragmentAddStoryBinding(ConstraintLayout rootView, TextInputEditText captionView, ImageView previewView, TextView toolbarView) {
        this.rootView = rootView;
        this.captionView = captionView;
        this.previewView = previewView;
        this.toolbarView = toolbarView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
