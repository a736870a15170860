/*
 * Holds the photo editor's views in final fields, with the crop button reachable under two names.
 * inflate creates the layout with no parent and passes it to bind. bind finds the six required
 * children in a fixed order and builds the binding only once all six are found. Otherwise it
 * throws naming the first one missing. The constructor is private, so bind is the only way to get
 * an instance.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.yalantis.ucrop.view.UCropView;

import ir.soldevia.hami.R;

/**
 * Binding of the photo editor (layout activity_filter): title, blur and crop/done buttons, the crop
 * view with the edit-mode cover, and the tabs over the tool panel.
 */
public final class ActivityFilterBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView tvTitle;
    public final TextView tvBtnAdjustFilter;
    public final TextView tvBtnCrop;
    /** {@link #tvBtnCrop} under the name the image load callback enables it by. */
    public final TextView doneButton;
    public final UCropView ucropView;
    public final View viewCancel;
    public final TabLayout tabLayout;

    /**
     * Takes tvBtnCrop once and stores it in both tvBtnCrop and doneButton.
     */
    private ActivityFilterBinding(LinearLayout rootView, TextView tvTitle, TextView tvBtnAdjustFilter,
            TextView tvBtnCrop, UCropView ucropView, View viewCancel, TabLayout tabLayout) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvBtnAdjustFilter = tvBtnAdjustFilter;
        this.tvBtnCrop = tvBtnCrop;
        // Both fields refer to one TextView, so a listener or enabled state set through either
        // name shows through the other.
        this.doneButton = tvBtnCrop;
        this.ucropView = ucropView;
        this.viewCancel = viewCancel;
        this.tabLayout = tabLayout;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent with attachToParent false returns a detached root; attaching it is up to
        // the caller.
        return bind(inflater.inflate(R.layout.activity_filter, null, false));
    }

    /** Binds an inflated activity_filter; throws naming the first view it cannot find. */
    @NonNull
    public static ActivityFilterBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so after a null result it still holds the id that
        // failed, and the exception message names that view. With ucropView absent, for example,
        // the first three checks pass and the message names ucropView.
        int id = R.id.tvTitle;
        TextView tvTitle = ViewBindings.findChildViewById(view, id);
        if (tvTitle != null) {
            id = R.id.tvBtnAdjustFilter;
            TextView tvBtnAdjustFilter = ViewBindings.findChildViewById(view, id);
            if (tvBtnAdjustFilter != null) {
                id = R.id.tvBtnCrop;
                TextView tvBtnCrop = ViewBindings.findChildViewById(view, id);
                if (tvBtnCrop != null) {
                    id = R.id.ucropView;
                    UCropView ucropView = ViewBindings.findChildViewById(view, id);
                    if (ucropView != null) {
                        id = R.id.viewCancel;
                        View viewCancel = ViewBindings.findChildViewById(view, id);
                        if (viewCancel != null) {
                            id = R.id.tabLayout;
                            TabLayout tabLayout = ViewBindings.findChildViewById(view, id);
                            if (tabLayout != null) {
                                // The cast throws ClassCastException if the layout root is not a
                                // LinearLayout.
                                return new ActivityFilterBinding((LinearLayout) view, tvTitle, tvBtnAdjustFilter,
                                        tvBtnCrop, ucropView, viewCancel, tabLayout);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
