/*
 * Binds the update dialog's title, notice text and three buttons under a LinearLayout root.
 * inflate creates the tree with no parent and passes it to bind. bind looks up the five ids in a
 * fixed order and builds the binding only if all are found. Otherwise it throws naming the first
 * absent id, so the private constructor only ever receives non-null views.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ir.soldevia.hami.R;

/** Binding of the app update dialog (layout dialog_update). */
public final class DialogUpdateBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView mTitle;
    public final TextView mNotice;
    /**
     * The three buttons share a type, so only their ids decide which field gets which button.
     */
    public final MaterialButton buttonUpdate;
    public final MaterialButton buttonLink;
    public final MaterialButton buttonDismiss;

    /**
     * Private, so instances come only from bind.
     */
    private DialogUpdateBinding(LinearLayout rootView, TextView mTitle, TextView mNotice,
            MaterialButton buttonUpdate, MaterialButton buttonLink, MaterialButton buttonDismiss) {
        this.rootView = rootView;
        this.mTitle = mTitle;
        this.mNotice = mNotice;
        this.buttonUpdate = buttonUpdate;
        this.buttonLink = buttonLink;
        this.buttonDismiss = buttonDismiss;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToParent false gives a detached root, which the caller
        // attaches, for example as a dialog's content.
        return bind(inflater.inflate(R.layout.dialog_update, null, false));
    }

    /** Binds an inflated dialog_update; throws naming the first view it cannot find. */
    @NonNull
    public static DialogUpdateBinding bind(@NonNull View view) {
        // id is set before each lookup; when one returns null, id still holds that view's id, and
        // the exception after the nest reports it. With buttonLink absent, for example, the
        // message names buttonLink.
        int id = R.id.mTitle;
        TextView mTitle = ViewBindings.findChildViewById(view, id);
        if (mTitle != null) {
            id = R.id.mNotice;
            TextView mNotice = ViewBindings.findChildViewById(view, id);
            if (mNotice != null) {
                id = R.id.buttonUpdate;
                MaterialButton buttonUpdate = ViewBindings.findChildViewById(view, id);
                if (buttonUpdate != null) {
                    id = R.id.buttonLink;
                    MaterialButton buttonLink = ViewBindings.findChildViewById(view, id);
                    if (buttonLink != null) {
                        id = R.id.buttonDismiss;
                        MaterialButton buttonDismiss = ViewBindings.findChildViewById(view, id);
                        if (buttonDismiss != null) {
                            // The root is cast to LinearLayout; a layout with another root type
                            // throws ClassCastException here.
                            return new DialogUpdateBinding((LinearLayout) view, mTitle, mNotice, buttonUpdate, buttonLink, buttonDismiss);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
