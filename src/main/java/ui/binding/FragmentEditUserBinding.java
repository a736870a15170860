package ui.binding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding of the edit-user form (app.ui.EditUserBindingInflater), under the names EditUserFragment
 * reads: the name, mobile and city fields with their layouts, the gender picker, the three document
 * images with their upload buttons, the verification status and the submit button. The form's
 * callbacks read the same views under their own names (app.ui.EditUserFormParts).
 */
public final class FragmentEditUserBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final BottomAppBar bottomAppBar;
    /** The certificate's upload button. */
    public final MaterialButton mobile;
    /** The identification document's upload button. */
    public final MaterialButton btnImageSlug;
    /** The national card's upload button. */
    public final MaterialButton btnUpload;
    public final MaterialButton btnSubmit;
    public final MaterialCardView cardView;
    public final TextView edtCity;
    public final TextInputEditText edtDisplayName;
    /** The certificate's image. */
    public final ImageView ln1;
    /** The identification document's image. */
    public final ImageView ln2;
    /** The national card's image. */
    public final ImageView ln3;
    /** The layout of the display name (edtDisplayName). */
    public final TextInputLayout inputName;
    /** The layout of the city (edtCity). */
    public final TextInputLayout inputAddress;
    /** The layout of the mobile number (tvCode). */
    public final TextInputLayout inputPhone;
    public final NestedScrollView scrollView;
    public final TextView edtGender;
    /** The mobile number. */
    public final TextView tvCode;
    /** The verification status. */
    public final TextView tvUserStatus;

    /**
     * Nineteen arguments in field order. The three MaterialButtons after bottomAppBar, the three
     * ImageViews and the three TextInputLayouts each share a type, so a swapped pair still
     * compiles.
     */
    public FragmentEditUserBinding(CoordinatorLayout rootView, BottomAppBar bottomAppBar, MaterialButton mobile, MaterialButton btnImageSlug, MaterialButton btnUpload, MaterialButton btnSubmit, MaterialCardView cardView, TextView edtCity, TextInputEditText edtDisplayName, ImageView ln1, ImageView ln2, ImageView ln3, TextInputLayout inputName, TextInputLayout inputAddress, TextInputLayout inputPhone, NestedScrollView scrollView, TextView edtGender, TextView tvCode, TextView tvUserStatus) {
        this.rootView = rootView;
        this.bottomAppBar = bottomAppBar;
        // Images pair with buttons by position: ln1 with mobile, ln2 with btnImageSlug, ln3 with
        // btnUpload.
        this.mobile = mobile;
        this.btnImageSlug = btnImageSlug;
        this.btnUpload = btnUpload;
        this.btnSubmit = btnSubmit;
        this.cardView = cardView;
        // edtCity is a TextView, not an edit field, even though inputAddress is its layout.
        this.edtCity = edtCity;
        this.edtDisplayName = edtDisplayName;
        this.ln1 = ln1;
        this.ln2 = ln2;
        this.ln3 = ln3;
        this.inputName = inputName;
        this.inputAddress = inputAddress;
        this.inputPhone = inputPhone;
        this.scrollView = scrollView;
        this.edtGender = edtGender;
        this.tvCode = tvCode;
        this.tvUserStatus = tvUserStatus;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
