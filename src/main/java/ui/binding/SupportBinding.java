/*
 * Inflates and binds the support screen's layout. inflate creates the view tree with no parent and
 * hands it to bind. bind walks a table of eight ids, finds each child, stops with an exception at
 * the first one it cannot find, and then casts the found views into the fields by their position
 * in the table.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ir.soldevia.hami.R;

/** Binding of the support screen (layout activity_support): logo, title, version and contact buttons. */
public final class SupportBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout contentLayout;
    public final ImageView logoImage;
    public final TextView titleText;
    public final TextView versionText;
    public final MaterialButton supportButton;
    public final MaterialButton emailButton;
    public final MaterialButton dialButton;
    public final MaterialButton instagramButton;

    private SupportBinding(LinearLayout rootView, LinearLayout contentLayout, ImageView logoImage, TextView titleText,
            TextView versionText, MaterialButton supportButton, MaterialButton emailButton, MaterialButton dialButton,
            MaterialButton instagramButton) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.versionText = versionText;
        this.supportButton = supportButton;
        this.emailButton = emailButton;
        this.dialButton = dialButton;
        this.instagramButton = instagramButton;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SupportBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is neither attached nor given layout params
        // from a container.
        return bind(inflater.inflate(R.layout.activity_support, null, false));
    }

    /** Binds an inflated activity_support; throws naming the first view it cannot find. */
    @NonNull
    public static SupportBinding bind(@NonNull View view) {
        // Index order matches the constructor arguments: 0 contentLayout, 1 logoImage, 2
        // titleText, 3 versionText, 4 supportButton, 5 emailButton, 6 dialButton and 7
        // instagramButton. Reordering one side alone puts views in the wrong fields or fails a
        // cast.
        int[] ids = {R.id.support_content, R.id.support_logo, R.id.support_title, R.id.support_version,
                R.id.btn_support, R.id.btn_email, R.id.btn_dial, R.id.btn_instagram};
        // Holds the views found so far. The loop throws before construction if any entry stays
        // null, so no binding is built with a missing view.
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // The casts rely on each id naming a view of the listed type. A mismatch throws
        // ClassCastException, not the missing-view exception.
        return new SupportBinding((LinearLayout) view, (LinearLayout) views[0], (ImageView) views[1],
                (TextView) views[2], (TextView) views[3], (MaterialButton) views[4], (MaterialButton) views[5],
                (MaterialButton) views[6], (MaterialButton) views[7]);
    }
}
