/*
 * Holds the inquiry rating form's views: the rating bar the user sets and the button that submits
 * it. Both are stored with the root as passed, and getRoot returns the linear layout.
 */
package ui.binding;

import android.widget.LinearLayout;
import android.widget.RatingBar;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

/**
 * Binding of the inquiry rating form: the rating bar and its submit button.
 */
public final class FragmentInquiryRateBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton btnSubmit;
    public final RatingBar ratingBar;

    public FragmentInquiryRateBinding(LinearLayout rootView, MaterialButton btnSubmit, RatingBar ratingBar) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.ratingBar = ratingBar;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
