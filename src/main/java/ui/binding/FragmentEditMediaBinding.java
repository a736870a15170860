package ui.binding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding of the edit-media screen: caption field, two images and two labels.
 */
public final class FragmentEditMediaBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextInputEditText editText;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final TextView firstText;
    public final TextView secondText;

    public FragmentEditMediaBinding(ConstraintLayout rootView, TextInputEditText editText, ImageView firstImage, ImageView secondImage, TextView firstText, TextView secondText) {
        this.rootView = rootView;
        this.editText = editText;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
