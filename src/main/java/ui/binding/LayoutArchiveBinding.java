/*
 * Wraps a view inflated elsewhere: bind searches the view's descendants for the archive button
 * and, if it is found, pairs it with the view cast to LinearLayout.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ir.soldevia.hami.R;

/**
 * Binding of layout_archive: the bar with the button that opens the archived chats.
 */
public final class LayoutArchiveBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton btnArchive;

    public LayoutArchiveBinding(LinearLayout rootView, MaterialButton btnArchive) {
        this.rootView = rootView;
        this.btnArchive = btnArchive;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutArchiveBinding bind(View view) {
        MaterialButton btnArchive = ViewBindings.findChildViewById(view, R.id.btnArchive);
        // A missing button throws NullPointerException carrying the id's resource name instead of
        // returning a binding with a null field; a root that is not a LinearLayout fails instead
        // with ClassCastException at the cast below.
        if (btnArchive == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.btnArchive));
        }
        return new LayoutArchiveBinding((LinearLayout) view, btnArchive);
    }
}
