/*
 * Gathers the edit-media screen's views in one object: the caption input, the author's avatar and
 * name, the media image and its date. The constructor stores each one as passed, and getRoot
 * returns the constraint layout that contains them for display.
 */
package ui.binding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding of the edit-media screen: caption field, the author's avatar and name, the media and
 * its date.
 */
public final class FragmentEditMediaBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextInputEditText titleInput;
    public final ImageView avatarImage;
    public final ImageView mediaImage;
    public final TextView dateText;
    public final TextView userNameText;

    /**
     * The order of arguments is fixed by this signature, and the two images and two texts share
     * types, so a swapped pair would still compile but bind the wrong view.
     */
    public FragmentEditMediaBinding(ConstraintLayout rootView, TextInputEditText titleInput, ImageView avatarImage, ImageView mediaImage, TextView dateText, TextView userNameText) {
        this.rootView = rootView;
        this.titleInput = titleInput;
        this.avatarImage = avatarImage;
        this.mediaImage = mediaImage;
        this.dateText = dateText;
        this.userNameText = userNameText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
