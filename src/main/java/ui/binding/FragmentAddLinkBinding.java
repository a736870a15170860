package ui.binding;

import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding of the add-link form: the link field and its button.
 */
public final class FragmentAddLinkBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton btn;
    public final TextInputEditText et;

    public FragmentAddLinkBinding(LinearLayout rootView, MaterialButton btn, TextInputEditText et) {
        this.rootView = rootView;
        this.btn = btn;
        this.et = et;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
