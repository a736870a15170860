/*
 * Binds a LinearLayout that holds a MaterialButton plus a required image child and a required text
 * child, and exposes the button and the layout as fields. bind checks the three children by id in
 * turn and throws on the first one that is missing. getRoot returns the root layout.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ButtonBarBinding implements ViewBinding {
    public final int variant;
    public final LinearLayout rootLayout;
    public final MaterialButton actionButton;
    public final LinearLayout footerLayout;

    public ButtonBarBinding(LinearLayout rootLayout, MaterialButton actionButton, LinearLayout actionsLayout, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.footerLayout = actionsLayout;
    }

    public static ButtonBarBinding bind(View rootView) {
        // id is set to each child's id before that child is looked up, so the final throw names
        // the first missing child. For example, if the button is found but the image is absent, id
        // is left on the image's id.
        int id = 2131362053;
        MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, 2131362053);
        if (actionButton != null) {
            id = 2131362638;
            // The image and text children must exist for bind to succeed, but neither is kept in a
            // field.
            if (((ImageView) ViewBindings.findChildViewById(rootView, 2131362638)) != null) {
                LinearLayout rootLayout = (LinearLayout) rootView;
                if (((MaterialTextView) ViewBindings.findChildViewById(rootView, 2131363389)) != null) {
                    // The root layout fills both rootLayout and footerLayout, and variant is 0.
                    return new ButtonBarBinding(rootLayout, actionButton, rootLayout, 0);
                }
                id = 2131363389;
            }
        }
        // Reached only after a lookup returned null; getResourceName turns the int id into its
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
