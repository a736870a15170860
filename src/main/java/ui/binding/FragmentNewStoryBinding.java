/*
 * Gives the new-story screen's views in one object: two text buttons for adding gallery images or
 * a photo, a caption input, a preview image inside its own layout and a list of images, all under
 * a ConstraintLayout root. The constructor only assigns them, and getRoot returns that root.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding of the new-story screen: gallery and photo buttons, caption, preview and the image list.
 */
public final class FragmentNewStoryBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView addGalleryImagesButton;
    public final TextView addPhotoButton;
    public final View bottomSheetDivider;
    public final TextInputEditText editText;
    public final ImageView imagePreview;
    public final LinearLayout previewLayout;
    public final RecyclerView recyclerView;

    /**
     * The two TextView arguments come first and share a type, so the order of
     * addGalleryImagesButton and addPhotoButton must match the caller or each button field names
     * the other view.
     */
    public FragmentNewStoryBinding(ConstraintLayout rootView, TextView addGalleryImagesButton, TextView addPhotoButton, View bottomSheetDivider, TextInputEditText editText, ImageView imagePreview, LinearLayout previewLayout, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.addGalleryImagesButton = addGalleryImagesButton;
        this.addPhotoButton = addPhotoButton;
        this.bottomSheetDivider = bottomSheetDivider;
        this.editText = editText;
        this.imagePreview = imagePreview;
        this.previewLayout = previewLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
