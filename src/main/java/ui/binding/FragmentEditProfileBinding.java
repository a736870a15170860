package ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding of the edit-profile screen (layout fragment_edit_profile): the cover and avatar images,
 * both tappable to pick a new picture, and the shop's contact fields (email, phone, link,
 * description) that the screen's save menu sends, and the loading indicator shown while the shop
 * loads.
 */
public final class FragmentEditProfileBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ShapeableImageView btnAvatar;
    @NonNull
    public final ShapeableImageView btnCover;
    @NonNull
    public final TextInputEditText descriptionInput;
    @NonNull
    public final TextInputEditText emailInput;
    @NonNull
    public final TextInputEditText linkInput;
    /**
     * Declared as a plain View, so any view type can serve as the loading indicator.
     */
    @NonNull
    public final View loadingView;
    @NonNull
    public final TextInputEditText phoneInput;

    /**
     * btnAvatar and btnCover share a type, as do the four text inputs. Arguments follow
     * alphabetical field order, and a swapped pair still compiles.
     */
    public FragmentEditProfileBinding(@NonNull LinearLayout rootView,
            @NonNull ShapeableImageView btnAvatar, @NonNull ShapeableImageView btnCover,
            @NonNull TextInputEditText descriptionInput, @NonNull TextInputEditText emailInput,
            @NonNull TextInputEditText linkInput, @NonNull View loadingView,
            @NonNull TextInputEditText phoneInput) {
        this.rootView = rootView;
        this.btnAvatar = btnAvatar;
        this.btnCover = btnCover;
        this.descriptionInput = descriptionInput;
        this.emailInput = emailInput;
        this.linkInput = linkInput;
        this.loadingView = loadingView;
        this.phoneInput = phoneInput;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
