/*
 * Holds the four views of the new post screen in final fields, so callers reach them without their
 * own lookups. inflate builds the view tree with no parent and passes it to bind. bind looks up
 * each child by id in a fixed order and calls the private constructor only after every lookup
 * succeeds, so each instance has all four fields non-null.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import ir.soldevia.hami.R;

/** Binding of the new post screen (layout activity_create_media): media preview, play icon, caption. */
public final class ActivityCreateMediaBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ShapeableImageView mediaPreview;
    public final ImageView playIcon;
    public final EditText captionInput;

    private ActivityCreateMediaBinding(LinearLayout rootView, ShapeableImageView mediaPreview, ImageView playIcon,
            EditText captionInput) {
        this.rootView = rootView;
        this.mediaPreview = mediaPreview;
        this.playIcon = playIcon;
        this.captionInput = captionInput;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCreateMediaBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent with attachToParent false returns a detached root, which the caller must
        // attach itself.
        return bind(inflater.inflate(R.layout.activity_create_media, null, false));
    }

    /** Binds an inflated activity_create_media; throws naming the first view it cannot find. */
    @NonNull
    public static ActivityCreateMediaBinding bind(@NonNull View view) {
        // id holds the id being looked up at each step, so when a lookup returns null the
        // exception below names that view; a layout without captionInput, for example, fails with
        // the resource name of captionInput.
        int id = R.id.mediaPreview;
        ShapeableImageView mediaPreview = ViewBindings.findChildViewById(view, id);
        if (mediaPreview != null) {
            id = R.id.playIcon;
            ImageView playIcon = ViewBindings.findChildViewById(view, id);
            if (playIcon != null) {
                id = R.id.captionInput;
                EditText captionInput = ViewBindings.findChildViewById(view, id);
                if (captionInput != null) {
                    // The cast throws ClassCastException if the root of the inflated layout is not
                    // a LinearLayout.
                    return new ActivityCreateMediaBinding((LinearLayout) view, mediaPreview, playIcon, captionInput);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
