/*
 * Builds the story post form's binding in two steps: inflate creates the view tree, and bind finds
 * the image, the name input and the publish button inside it. The constructor is private and only
 * bind calls it, so every instance comes from bind, which either returns a binding with all three
 * views found or throws.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ir.soldevia.hami.R;

/** Binding of the story post form (layout fragment_media_post) of app.ui.MediaPostFragment. */
public final class MediaPostBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView imageView;
    public final EditText nameInput;
    public final MaterialButton publishButton;

    private MediaPostBinding(LinearLayout rootView, ImageView imageView, EditText nameInput,
            MaterialButton publishButton) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.nameInput = nameInput;
        this.publishButton = publishButton;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attachToParent false lets the inflater build layout params
        // from parent while the attachment happens in the step below; parent must be non-null when
        // attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.fragment_media_post, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated fragment_media_post; throws naming the first view it cannot find. */
    @NonNull
    public static MediaPostBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so when a lookup fails it still holds that view's
        // id and the message names the first missing view; for example, a layout lacking
        // media_post_name reports that id, not the image's.
        int id = R.id.media_post_image;
        ImageView imageView = ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.media_post_name;
            EditText nameInput = ViewBindings.findChildViewById(view, id);
            if (nameInput != null) {
                id = R.id.media_post_publish;
                MaterialButton publishButton = ViewBindings.findChildViewById(view, id);
                if (publishButton != null) {
                    return new MediaPostBinding((LinearLayout) view, imageView, nameInput, publishButton);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
