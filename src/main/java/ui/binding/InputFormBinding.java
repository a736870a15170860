/*
 * Holds a LinearLayout form with a TextInputEditText and a submit MaterialButton, all supplied
 * through the constructor with no lookup or inflation. getRoot returns the LinearLayout.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBinding;

public final class InputFormBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final MaterialButton submitButton;
    public final TextInputEditText inputField;

    public InputFormBinding(LinearLayout rootLayout, MaterialButton submitButton, TextInputEditText inputField) {
        this.rootLayout = rootLayout;
        this.submitButton = submitButton;
        this.inputField = inputField;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
