package ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding of the edit-profile screen (layout fragment_edit_profile): the cover image and the
 * avatar image, both tappable to pick a new picture.
 */
public final class FragmentEditProfileBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ShapeableImageView btnAvatar;
    @NonNull
    public final ShapeableImageView btnCover;

    public FragmentEditProfileBinding(@NonNull LinearLayout rootView,
            @NonNull ShapeableImageView btnAvatar, @NonNull ShapeableImageView btnCover) {
        this.rootView = rootView;
        this.btnAvatar = btnAvatar;
        this.btnCover = btnCover;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
