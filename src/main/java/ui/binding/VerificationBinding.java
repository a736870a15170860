/*
 * Inflates and binds the code verification sheet's layout, giving access to the message text, the
 * code input and its wrapper, and the submit and resend buttons. inflate creates the tree without
 * attaching it, adds it to the parent only on request, and then calls bind. bind finds five
 * children in nested null checks, in the order message, code wrapper, code field, submit, resend.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.soldevia.hami.R;

/** Binding of the code verification sheet (layout fragment_verification). */
public final class VerificationBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView txtMessage;
    public final TextInputLayout tilCode;
    public final TextInputEditText edtCode;
    public final MaterialButton btnSubmit;
    public final MaterialButton btnResend;

    private VerificationBinding(LinearLayout rootView, TextView txtMessage, TextInputLayout tilCode,
            TextInputEditText edtCode, MaterialButton btnSubmit, MaterialButton btnResend) {
        this.rootView = rootView;
        this.txtMessage = txtMessage;
        this.tilCode = tilCode;
        this.edtCode = edtCode;
        this.btnSubmit = btnSubmit;
        this.btnResend = btnResend;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes false so the parent only supplies layout params. When attachToParent is true,
        // parent must not be null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_verification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated fragment_verification; throws naming the first view it cannot find. */
    @NonNull
    public static VerificationBinding bind(@NonNull View view) {
        // id follows each lookup in turn, so when one returns null the exception after the nested
        // checks can name that view.
        int id = R.id.txtMessage;
        TextView txtMessage = ViewBindings.findChildViewById(view, id);
        if (txtMessage != null) {
            id = R.id.tilCode;
            TextInputLayout tilCode = ViewBindings.findChildViewById(view, id);
            if (tilCode != null) {
                id = R.id.edtCode;
                // The edit field and its TextInputLayout wrapper are looked up separately by their
                // own ids, both as children of the root.
                TextInputEditText edtCode = ViewBindings.findChildViewById(view, id);
                if (edtCode != null) {
                    id = R.id.btnSubmit;
                    MaterialButton btnSubmit = ViewBindings.findChildViewById(view, id);
                    if (btnSubmit != null) {
                        id = R.id.btnResend;
                        MaterialButton btnResend = ViewBindings.findChildViewById(view, id);
                        if (btnResend != null) {
                            // The root is cast to LinearLayout, so a root of another type throws
                            // ClassCastException here.
                            return new VerificationBinding((LinearLayout) view, txtMessage, tilCode, edtCode,
                                    btnSubmit, btnResend);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if btnResend is missing, id holds
        // R.id.btnResend and the message ends with its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
