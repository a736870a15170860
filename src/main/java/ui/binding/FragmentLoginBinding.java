/*
 * Holds the login form's views: the mobile number input inside its text input layout, and the
 * submit and register buttons. Everything is stored as passed, and getRoot returns the linear
 * layout.
 */
package ui.binding;

import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding of the login form: mobile field and the submit and register buttons.
 */
public final class FragmentLoginBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton btnRegister;
    public final MaterialButton btnSubmit;
    public final TextInputEditText etMobile;
    public final TextInputLayout tilMobile;

    /**
     * tilMobile wraps etMobile, so errors or hints go on tilMobile while the typed number is read
     * from etMobile.
     */
    public FragmentLoginBinding(LinearLayout rootView, MaterialButton btnRegister, MaterialButton btnSubmit, TextInputEditText etMobile, TextInputLayout tilMobile) {
        this.rootView = rootView;
        this.btnRegister = btnRegister;
        this.btnSubmit = btnSubmit;
        this.etMobile = etMobile;
        this.tilMobile = tilMobile;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
