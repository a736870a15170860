/*
 * Holds the signup screen's views, taking seven of them from the caller and deriving the rest. The
 * button is stored twice, as btnNext and signupButton, so both names point at one view. The
 * username, password and terms views are found by id under rootView while the constructor runs, so
 * rootView must already contain its children when it is passed in.
 */
package ui.binding;

import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import ir.soldevia.hami.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of the signup form: first and last name fields, titles and the next button.
 */
public final class FragmentSignupBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton btnNext;
    public final TextInputEditText etFirstName;
    public final TextInputEditText etLastName;
    public final TextInputLayout tilFirstName;
    public final TextInputLayout tilLastName;
    public final MaterialTextView tvSubtitle;
    /** The signup form (SignupFragment): username and password fields, the terms line and the signup button. */
    public final MaterialButton signupButton;
    public final TextInputLayout usernameLayout;
    public final TextInputEditText usernameEditText;
    public final TextInputLayout passwordLayout;
    public final TextInputEditText passwordEditText;
    public final MaterialTextView termsText;

    public FragmentSignupBinding(LinearLayout rootView, MaterialButton btnNext, TextInputEditText etFirstName, TextInputEditText etLastName, TextInputLayout tilFirstName, TextInputLayout tilLastName, MaterialTextView tvSubtitle) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.etFirstName = etFirstName;
        this.etLastName = etLastName;
        this.tilFirstName = tilFirstName;
        this.tilLastName = tilLastName;
        this.tvSubtitle = tvSubtitle;
        // An alias, not a second button: a click listener set through either field replaces the
        // one set through the other.
        this.signupButton = btnNext;
        // findViewById returns null when no view under rootView has the id, so these five fields
        // can be null even when all seven arguments are non-null; check them before use.
        this.usernameLayout = rootView.findViewById(R.id.til_username);
        this.usernameEditText = rootView.findViewById(R.id.et_username);
        this.passwordLayout = rootView.findViewById(R.id.til_password);
        this.passwordEditText = rootView.findViewById(R.id.et_password);
        this.termsText = rootView.findViewById(R.id.tv_terms);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
